/*
 * A search dialog for devices. The user types a query or taps a past one, and picks between the
 * my-device and authorized-device tabs; the text then goes to the SearchListener and the dialog
 * closes. Past queries are kept per user as one comma-joined string in SpUtil, keyed by the user
 * id. initView loads them into the tag flow, doSearch rewrites them newest first and capped at
 * six, and the delete button clears them. onSearch receives only the text, so the chosen tab has
 * to be read through getSelectType.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.FlowTagAdapter;
import com.ld.projectcore.view.TopDialogBase;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ruffian.library.widget.REditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchDeviceDialog extends TopDialogBase {

    @BindView(R2.id.status_bar_placeholder)
    View view;
    @BindView(R2.id.search_select)
    RadioGroup mRadioGroup;
    @BindView(R2.id.search)
    REditText mREditText;
    @BindView(R2.id.bt_search)
    TextView btSearch;
    @BindView(R2.id.ly_search_history)
    ConstraintLayout lySearchHistory;
    @BindView(R2.id.search_history)
    TagFlowLayout searchHistory;
    /**
     * Adapter over searchHistoryItems; it stays null until a non-empty history has been loaded,
     * which the tag click handler checks before use.
     */
    private FlowTagAdapter historyAdapter;
    /**
     * Past queries split from the stored string, newest first. It is null when nothing was loaded
     * or after delete, and doSearch uses that null to write a fresh one-entry history instead of
     * merging.
     */
    private String[] searchHistoryItems;
    private SearchListener searchListener;
    /**
     * Kept in step with the radio group; it starts as MY_DEVICE, matching the tab checked in
     * initView.
     */
    private SelectType selectType = SelectType.MY_DEVICE;
    private DismissListener dismissListener;

    public SearchDeviceDialog(android.content.Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_search_device;
    }

    @Override
    protected void initView() {
        // Sizes the placeholder to the status bar height so the dialog content starts below the
        // bar; layout params of any other type are left as they are.
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams temp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            temp.height = BarUtils.getStatusBarHeight();
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.my_device) {
                    selectType = SelectType.MY_DEVICE;
                } else if (checkedId == R.id.authorized_device) {
                    selectType = SelectType.AUTHORIZED_DEVICE;
                }
            }
        });
        // Checking here also fires the listener above, so selectType is MY_DEVICE each time the
        // view is initialised.
        mRadioGroup.check(R.id.my_device);
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        mREditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                return false;
            }
        });
        Dialog dialog = this;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The optional callback runs before dismiss(), so the owner hears of each
                    // dismissal, including the one at the end of doSearch.
                    if (dismissListener != null) {
                        dismissListener.onDismiss2();
                    }
                    dismiss();
                }
            });
        }
        loadSearchHistory();
    }

    /**
     * Reads the current user's stored history and either hides the history panel or fills the tag
     * flow with one tag per entry. A stored "c,b,a," splits into [c, b, a] because String.split
     * drops trailing empty strings, and a value of only commas splits into an empty array, which
     * also hides the panel.
     */
    private void loadSearchHistory() {
        String history = SpUtil.getString4(getContext(), UserSession.getInstance().getUserId(), "");
        if (TextUtils.isEmpty(history)) {
            lySearchHistory.setVisibility(View.GONE);
            return;
        }
        searchHistoryItems = history.split(",");
        if (searchHistoryItems == null || searchHistoryItems.length == 0) {
            lySearchHistory.setVisibility(View.GONE);
            return;
        }
        lySearchHistory.setVisibility(View.VISIBLE);
        historyAdapter = new FlowTagAdapter(getContext(), Arrays.asList(searchHistoryItems));
        searchHistory.setAdapter(historyAdapter);
        // Tapping a tag copies its text into the field and runs the same search as the button,
        // which also moves that entry to the front of the history; returning true marks the tap as
        // handled.
        searchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (historyAdapter != null && mREditText != null) {
                    String item = historyAdapter.getItem(position);
                    if (!TextUtils.isEmpty(item)) {
                        mREditText.setText(item);
                        doSearch();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sends the field's text to the listener, records it in the history and closes the dialog. An
     * empty field does nothing, while text of only spaces is sent as is, since nothing is trimmed.
     */
    private void doSearch() {
        String content = "";
        if (mREditText != null) {
            Editable text = mREditText.getText();
            if (text != null && !TextUtils.isEmpty(text.toString())) {
                content = text.toString();
            }
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // setSearchListener has to be called before any search can reach this point.
        searchListener.onSearch(content);
        // With no loaded history, the query becomes the whole stored value without a trailing
        // comma; for example, after delete, searching "x" stores "x".
        if (searchHistoryItems == null) {
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId(), content);
        } else {
            List<String> items = new ArrayList<>(Arrays.asList(searchHistoryItems));
            // The stored list is already newest-first, so the new query goes in front, e.g.
            // [b,a] plus c gives [c,b,a].
            items.add(0, content);
            // Duplicates are removed before the list is cut to 6, so up to 6 distinct entries are kept.
            items = new ArrayList<>(new LinkedHashSet<>(items));
            // Cuts the deduplicated list to its six newest entries: [g,f,e,d,c,b,a] keeps
            // [g,f,e,d,c,b].
            if (items.size() > 6) {
                items = items.subList(0, 6);
            }
            // Writes a comma after each entry, so [c,b,a] is stored as "c,b,a,"; split drops that
            // trailing comma again on the next load.
            StringBuilder sb = new StringBuilder();
            LinkedHashSet<String> hashSet = new LinkedHashSet<>(items);
            for (String item : hashSet) {
                sb.append(item + ",");
            }
            String newHistory = sb.toString();
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId(), newHistory.substring(0, newHistory.length()));
        }
        dismiss();
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public interface SearchListener {
        public void onSearch(String searchKey);
    }

    /**
     * Delete wipes the current user's stored history and nulls the cached items, so the reload
     * hides the panel and the next search starts a new history.
     */
    @OnClick({R2.id.delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.delete) {
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId(), "");
            searchHistoryItems = null;
            loadSearchHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchListener != null) {
            searchListener = null;
        }
        if (dismissListener != null) {
            dismissListener = null;
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss2();
    }

    /**
     * The tab chosen in the radio group; callers read this to know which device list the text in
     * onSearch applies to.
     */
    public SelectType getSelectType() {
        return selectType;
    }

    public enum SelectType {
        MY_DEVICE,//我的设备
        AUTHORIZED_DEVICE//授权设备
    }
}

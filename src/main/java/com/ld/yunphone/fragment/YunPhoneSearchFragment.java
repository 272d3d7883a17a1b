/*
 * Device search screen. The user types a keyword or taps a saved one, chooses between own and
 * authorized devices, and the search opens YunPhoneSearchResultFragment with the keyword and a
 * group id. Keywords are kept per user in SpUtil as one comma-joined string under the user id,
 * newest first, with up to six distinct entries. onResume reloads that string into historyKeywords
 * and the tag panel, performSearch writes it back before opening results, and the delete button
 * empties it. The radio group drives selectType, which getSearchGroupId maps to the id passed
 * along.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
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
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.FlowTagAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.view.SearchDeviceDialog;
import com.ruffian.library.widget.REditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class YunPhoneSearchFragment extends BaseFragment {
    @BindView(R2.id.edt_search)
    REditText mREditText;
    @BindView(R2.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R2.id.ly_search_history)
    ConstraintLayout lySearchHistory;
    @BindView(R2.id.search_history)
    TagFlowLayout searchHistory;

    private FlowTagAdapter historyAdapter;

    public enum SelectType {
        MY_DEVICE,
        AUTHORIZED_DEVICE
    }

    @BindView(R2.id.search)
    TextView btSearch;

    @BindView(R2.id.status_bar_placeholder)
    View view;
    /**
     * Current scope of the search, changed only by the radio listener. It starts as MY_DEVICE to
     * match the button checked in configViews.
     */
    private SearchDeviceDialog.SelectType selectType = SearchDeviceDialog.SelectType.MY_DEVICE;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yunphone_search;
    }

    @Override
    public void configViews() {
        // The placeholder gets the status bar's height so the content starts below it. With any
        // other layout params, the size from the layout is kept.
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();
        }

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave selectType unchanged.
                if (checkedId == R.id.my_device) {
                    selectType = SearchDeviceDialog.SelectType.MY_DEVICE;
                } else if (checkedId == R.id.authorized_device) {
                    selectType = SearchDeviceDialog.SelectType.AUTHORIZED_DEVICE;
                }
            }
        });
        // The own-device button is checked after the listener is set, so the on-screen choice and
        // selectType start out the same.
        mRadioGroup.check(R.id.my_device);
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });
        mREditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // History is reloaded on every resume, so a keyword saved by performSearch shows up after
        // returning from the results screen.
        loadSearchHistory();
    }

    /**
     * Last loaded keywords, newest first. It is null until history has been loaded, and again
     * after delete.
     */
    private String[] historyKeywords;

    private void loadSearchHistory() {
        // The key is the user id, so each user sees only their own history. An empty or missing
        // value means no history, and the panel is hidden.
        String history = SpUtil.getString(getContext(), UserSession.getInstance().getUserId(), "");
        if (TextUtils.isEmpty(history)) {
            lySearchHistory.setVisibility(View.GONE);
            return;
        }

        // split drops trailing empty strings, so the trailing comma written by performSearch adds
        // no empty tag. For example, "b,a," gives [b, a], while "," gives an empty array and hides
        // the panel.
        historyKeywords = history.split(",");
        if (historyKeywords == null || historyKeywords.length == 0) {
            lySearchHistory.setVisibility(View.GONE);
        } else {
            lySearchHistory.setVisibility(View.VISIBLE);
            historyAdapter = new FlowTagAdapter(getContext(), Arrays.asList(historyKeywords));
            searchHistory.setAdapter(historyAdapter);
            // Tapping a tag only copies its text into the search box, so the user still has to
            // search. Returning true marks the tap as handled.
            searchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (null != historyAdapter && null != mREditText) {
                        String text = historyAdapter.getItem(position);
                        if (!TextUtils.isEmpty(text)) {
                            mREditText.setText(text);
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    @OnClick({R2.id.back, R2.id.cancel, R2.id.delete})
    public void onViewClicked(View v) {
        int id = v.getId();
        // Back and cancel both just close the hosting activity.
        if (id == R.id.back || id == R.id.cancel) {
            finishActivity();
        } else if (id == R.id.delete) {
            // Delete writes an empty string for this user, resets the cached array and reloads,
            // which hides the history panel.
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId(), "");
            historyKeywords = null;
            loadSearchHistory();
        } else if (id == R.id.to_home) {
            EventBus.getInstance().post(92, "");
            RouteNavigator.openHome();
        }
    }

    public SearchDeviceDialog.SelectType getSelectType() {
        return selectType;
    }

    private int getSearchGroupId() {
        // 搜索类型(-1我的设备;-999授权设备)
        if (selectType == SearchDeviceDialog.SelectType.MY_DEVICE) {
            return -1;
        } else {
            return -999;
        }
    }

    private void performSearch() {
        String text = "";
        // The keyword is taken as typed, without trimming, so text made only of spaces still
        // counts as non-empty.
        if (null != mREditText && null != mREditText.getText()) {
            text = !TextUtils.isEmpty(mREditText.getText().toString()) ? mREditText.getText().toString() : "";
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // With no loaded history, the keyword is stored alone, replacing the stored string, and
        // without a trailing comma.
        if (historyKeywords == null) {
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId(), text);
        } else {
            List<String> cache = new ArrayList<>(Arrays.asList(historyKeywords));
            // The stored list is already newest-first, so the new keyword goes in front.
            cache.add(0, text);
            // Duplicates are removed before the cap of six, so the saved list keeps up to six
            // distinct keywords. For example, five stored plus one new gives six, all kept; six
            // stored plus one new is cut to six.
            cache = new ArrayList<>(new LinkedHashSet<>(cache));
            if (cache.size() > 6) {
                cache = cache.subList(0, 6);
            }

            // Joins the kept keywords with a comma after each one, so [c, b, a] becomes "c,b,a,".
            StringBuilder sb = new StringBuilder();
            List<String> noRepeat = new ArrayList<>(new LinkedHashSet<>(cache));
            for (String item : noRepeat) {
                sb.append(item + ",");
            }
            String temp = sb.toString();
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId(), temp.substring(0, temp.length()));
        }

        // History is saved before the results open, so it is already stored when onResume reloads
        // it.
        openResult(text);
    }

    private void openResult(String text) {
        // search_content and search_group_id are the keys that carry the keyword and the -1 or
        // -999 group id to the result fragment.
        Bundle bundle = new Bundle();
        bundle.putString("search_content", text);
        bundle.putInt("search_group_id", getSearchGroupId());

        jumpWithBundle("", YunPhoneSearchResultFragment.class, bundle);
    }
}

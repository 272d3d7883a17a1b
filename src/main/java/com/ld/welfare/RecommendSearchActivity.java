/*
 * Search screen that first shows hot search words as tappable tags, then hands a chosen word to an
 * embedded RecommendItemFragment. initData asks HotSearchPresenter for the words, and
 * showHotSearch builds the tag adapter and shows the tag panel. A submitted query or a tapped tag
 * hides the tag panel, shows the fragment container and calls the fragment's search. Clearing the
 * search box reloads the tags, which switches the panels back. The presenter field is set in
 * bindRxPresenter, and every load goes through it.
 */
package com.ld.welfare;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.view.FlowTagAdapter;
import com.ld.welfare.presenter.HotSearchPresenter;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RecommendSearchActivity extends BaseActivity implements HotSearchContract.View2{


    @BindView(R2.id.search)
    REditText search;
    @BindView(R2.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R2.id.hot)
    LinearLayout hot;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    @BindView(R2.id.rl_edit_parent)
    RLinearLayout rlEditParent;

    private HotSearchPresenter presenter;
    private TagAdapter<String> tagAdapter;

    /**
     * One instance is made with the activity, attached in configViews and given every search, so
     * results always land in the same fragment.
     */
    private final RecommendItemFragment itemFragment = RecommendItemFragment.newInstance("43,44,45",true);

    @Override
    public int getLayoutResId() {
        return R.layout.act_recommend_search;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is created here; loadHotSearch uses this field without a null check.
        presenter = new HotSearchPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // replace puts this fragment into fl_content, so it is the only fragment in that
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,itemFragment).commit();

        search.setOnEditorActionListener(this::onEditorAction);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads only when the box becomes empty. Deleting the last character reloads
                // without a progress indicator, and showSearchTags then shows the tags again and
                // hides the results.
                if (s != null && s.toString().isEmpty()) {
                    loadHotSearch(false);
                }
            }
        });
        // A tag tap searches for that tag's word.
        idFlowlayout.setOnTagClickListener(this::onTagClick);

        // The keyboard callback is used to drop focus when the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(this,this::onKeyboardChanged);
    }

    /**
     * Returns true for an enter or search action, so that key is consumed here. Any other action
     * returns false and is left to the default handling.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the key-down event counts, which stops a single press from searching twice. A null
        // event (some IMEs send one) is accepted as a single action.
        if ((i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH) && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // The emptiness check is done after trim, so whitespace-only input does not
            // search.
            if (search.getText() != null && !search.getText().toString().trim().isEmpty()) {
                String word = search.getText().toString().trim();
                hot.setVisibility(View.GONE);
                flContent.setVisibility(View.VISIBLE);

                clearSearchFocus();
                KeyboardUtils.hideSoftInput(this);

                itemFragment.search(word);

            }
            // Blank input still returns true, so the key is consumed and nothing is searched.
            return true;
        }
        return false;
    }

    /**
     * Maps the tapped position to a word through tagAdapter. Until the first hot-search result
     * arrives the adapter is null, so a tap does nothing, yet the click still counts as handled.
     * Unlike the editor action, this path does not hide the keyboard.
     */
    private boolean onTagClick(View v, int position, FlowLayout parent) {
        if (tagAdapter != null) {
            String word = tagAdapter.getItem(position);
            hot.setVisibility(View.GONE);
            flContent.setVisibility(View.VISIBLE);

            // setText fires the TextWatcher. A non-empty word leaves the results showing. An empty
            // tag word would reload the tags and switch back to the tag panel.
            search.setText(word);

            clearSearchFocus();

            itemFragment.search(word);

        }
        return true;
    }

    // A height of 0 means the soft keyboard has been hidden
    private void onKeyboardChanged(int height) {
        if (height == 0) {
            clearSearchFocus();
        }
    }

    /**
     * Clears focus from both the box and its container, so neither one keeps it after a search or
     * once the keyboard closes.
     */
    private void clearSearchFocus() {
        search.clearFocus();
        rlEditParent.clearFocus();
    }

    @Override
    public void initData() {
        // The first load shows progress; later reloads from clearing the box pass false.
        loadHotSearch(true);
    }

    private void loadHotSearch(boolean showProgress) {
        presenter.loadHotSearch(showProgress);
    }

    private void showSearchTags(List<String> list) {
        // Each result builds a new adapter that replaces the old one. onTagClick reads words from
        // this field, so tag positions always match the latest list.
        tagAdapter = new FlowTagAdapter(this, list);
        idFlowlayout.setAdapter(tagAdapter);
        // Showing tags always hides the results container; the search paths reverse this.
        hot.setVisibility(View.VISIBLE);
        flContent.setVisibility(View.GONE);
    }

    @OnClick({R2.id.tv_cancel})
    public void onViewClicked(View view) {
        // The cancel button is the only view bound to this handler, and it closes the screen.
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void showHotSearch(List<String> list) {
        // The presenter calls this with the fetched words.
        showSearchTags(list);
    }
}

/*
 * Hosts the search screen: a flow of hot-tag chips loaded by the presenter, a search field with a
 * search icon, and a tab strip over a pager that holds game and gift result pages. A search can
 * start from the keyboard action, a tag tap or the search icon. Each of these hides the hot-tag
 * panel, rebuilds the shared fragment list for the keyword, installs a new pager adapter and posts
 * the keyword on event code 3. createPresenter wires SearchPresenter to this view; loadData and
 * reloadData ask it for hot tags, which come back through showHotTags.
 */
package com.ld.dianquan.function.main.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.rx.EventBus;
import com.ld.dianquan.tools.KeyboardUtils;
import com.ld.dianquan.tools.ToastUtils;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import sdk.stat.StatTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements SearchContract.SearchView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.hot)
    LinearLayout hot;
    @BindView(R.id.search)
    REditText search;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    /**
     * Set only in showHotTags; the tag click listener reads items from it, and the flow layout has
     * no chips to tap before that adapter is installed.
     */
    private TagAdapter<String> mTfTagAdapter;
    private SearchPresenter presenter;
    /**
     * Shared by all three search paths; each search clears it and adds one game page then one gift
     * page, so page 0 is games and page 1 is gifts.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Both the first load and a reload request the hot tag list; the result arrives through
     * showHotTags.
     */
    @Override
    public void loadData() {
        presenter.loadHotTags();
    }

    @Override
    public void reloadData() {
        presenter.loadHotTags();
    }

    /**
     * Keeps a typed reference so loadHotTags can be called directly, and hands the same object to
     * the base class as a BasePresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter = new SearchPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    public void showEmpty() {

    }

    /**
     * The results area starts INVISIBLE, keeping its layout space, until the first search makes it
     * visible and removes the hot panel with GONE.
     */
    @Override
    public void initView() {
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setVisibility(View.INVISIBLE);
        viewpager.setVisibility(View.INVISIBLE);
        KeyboardUtils.setupKeyboard(search, this);
        // Fires on the IME search key and on IME_NULL (hardware Enter); only a plain IME action or
        // the ACTION_DOWN event runs a search, so one key press does not search twice.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_NULL) {
                // A null event (plain IME action) also runs the search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Trimmed, so input of only spaces counts as empty: "  " becomes "" and only
                    // the toast is shown, with no page change.
                    String msg = search.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.show("请输入搜索内容");
                    } else {
                        /**隐藏键盘*/
                        KeyboardUtils.hideKeyboard(SearchActivity.this);
                        hot.setVisibility(View.GONE);
                        tab.setVisibility(View.VISIBLE);
                        viewpager.setVisibility(View.VISIBLE);
                        // Clearing first keeps the list at two entries; without it a second search
                        // would give the new adapter four pages.
                        fragments.clear();
                        fragments.add(SearchGameFragment.newInstance(msg));
                        fragments.add(SearchGiftFragment.newInstance(msg));
                        // A new adapter per search replaces the old result pages, and
                        // setupWithViewPager then rebuilds the tabs from it.
                        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
                        viewpager.setAdapter(adapter);
                        tab.setupWithViewPager(viewpager);
                        // A limit of 4 is above the two pages, so both result fragments stay alive
                        // while the user swipes between them.
                        viewpager.setOffscreenPageLimit(4);
                        // Of the three search paths, only this one selects the games page
                        // explicitly.
                        viewpager.setCurrentItem(0);
                        EventBus.getInstance().post(3, msg);
                    }
                    // Returning true consumes the ACTION_DOWN or plain IME action, including the
                    // empty-input case; the matching ACTION_UP of a hardware Enter falls through
                    // to false.
                    return true;
                }
            }
            return false;
        });


        // A tapped tag searches without the empty check or hiding the keyboard, and copies its
        // text into the search field so the box matches the results shown.
        idFlowlayout.setOnTagClickListener((view, position, parent) -> {
            /**点击发起搜索*/
            String msg = mTfTagAdapter.getItem(position);
            hot.setVisibility(View.GONE);
            tab.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            search.setText(msg);
            fragments.clear();
            fragments.add(SearchGameFragment.newInstance(msg));
            fragments.add(SearchGiftFragment.newInstance(msg));
            SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(adapter);
            tab.setupWithViewPager(viewpager);
            viewpager.setOffscreenPageLimit(4);
            EventBus.getInstance().post(3, msg);
            return true;
        });
    }

    /**
     * Builds a fresh adapter each time tags arrive, replacing any earlier chips; each chip is
     * inflated from item_find_tag without attaching, because the flow layout adds the returned
     * view itself.
     */
    @Override
    public void showHotTags(List<String> datasBeans) {
        mTfTagAdapter = new TagAdapter<String>(datasBeans) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RTextView tv = (RTextView) getLayoutInflater().inflate(R.layout.item_find_tag,
                        idFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        idFlowlayout.setAdapter(mTfTagAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Pause and resume are reported to StatTracker alongside the matching lifecycle calls.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onResume(this);
    }

    @OnClick({R.id.img_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;

            // Same checks and page setup as the keyboard path, except that the current page is not
            // reset to 0.
            case R.id.img_search:
                String msg = search.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show("请输入搜索内容");
                } else {
                    /**隐藏键盘*/
                    KeyboardUtils.hideKeyboard(SearchActivity.this);
                    hot.setVisibility(View.GONE);
                    tab.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.VISIBLE);
                    fragments.clear();
                    fragments.add(SearchGameFragment.newInstance(msg));
                    fragments.add(SearchGiftFragment.newInstance(msg));
                    SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
                    viewpager.setAdapter(adapter);
                    tab.setupWithViewPager(viewpager);
                    viewpager.setOffscreenPageLimit(4);
                    EventBus.getInstance().post(3, msg);
                }
                break;
        }
    }
}

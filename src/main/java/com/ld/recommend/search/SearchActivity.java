/*
 * Runs the search screen. The presenter fills a tag cloud of hot searches, and a typed query or a
 * tapped tag becomes the keyword for a one-page pager of game results. The keyword field is shared
 * with the pager adapter: getItem passes it to the fragment when that fragment is first created,
 * and later searches call notifyDataSetChanged so getItemPosition hands the new keyword to the
 * existing fragment. isShowingResult records whether the last search was typed, and that decides
 * whether back leaves the screen or returns to the hot-search panel.
 */
package com.ld.recommend.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.utils.KeyboardUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.recommend.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView.view {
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

    private String[] tabTitles = new String[] {"游戏"};

    private SearchPresenter presenter;
    private String keyword;

    private boolean isShowingResult = true;

    @Override
    public int getLayoutResId() {
        return R.layout.act_search;
    }

    @Override
    public void configViews() {
        tab.setTabMode(TabLayout.MODE_FIXED);

        //隐藏深色条
        tab.setVisibility(View.GONE);
        // The results pager stays hidden but laid out until the first search, while the hot panel
        // shows.
        viewpager.setVisibility(View.INVISIBLE);
        viewpager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(viewpager);
        viewpager.setOffscreenPageLimit(4);
        viewpager.setCurrentItem(0);

        //键盘搜索事件
        KeyboardUtils.bindSearch(search,this);
        search.setOnEditorActionListener((v,actionId,event) -> onEditorAction(v,actionId,event));

        idFlowlayout.setOnTagClickListener((view,position,parent) -> onTagClick( view, position, parent ));
    }

    private boolean onEditorAction(TextView v,int actionId,KeyEvent event) {
        // A hardware Enter arrives as IME_NULL with a key event, and the ACTION_DOWN check keeps
        // its matching key-up from running the search a second time. The soft keyboard's search
        // action may come with no event at all. Returning true consumes the action.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                keyword = search.getText().toString().trim();
                search(true);
                return true;
            }
        }
        return false;
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {
        keyword = adapter.getItem(position);
        search(false);
        return true;
    }

    /**
     * The flag is updated even when an empty keyword only shows a toast and leaves the screen
     * unchanged.
     */
    private void search(boolean isKeywordSearch) {
        isShowingResult = isKeywordSearch;
        if (TextUtils.isEmpty(keyword))
            ToastUtils.show("请输入搜索内容");
        else {
            KeyboardUtils.hideKeyboard(this);
            hot.setVisibility(View.GONE);

            //隐藏深色条
            tab.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            // A tag search copies the tag into the field and moves the cursor to its end; a
            // four-character tag, for example, puts the cursor at 4.
            if (!isShowingResult) {
                search.setText(keyword);
                search.setSelection(keyword.length());
            }

            // getItemPosition returns the base POSITION_UNCHANGED, so this keeps the existing
            // fragment and only pushes the keyword to it.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        // Relies on bindRxPresenter having created presenter before this runs.
        presenter.hotSearch();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SearchPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void hotSearch(List<String> tags) {
        // Each call replaces the tag adapter, and onTagClick reads tags from whichever adapter is
        // current.
        adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RTextView view = (RTextView) getLayoutInflater()
                        .inflate(R.layout.item_find_tag, idFlowlayout, false);
                view.setText(s);
                return view;
            }
        };
        idFlowlayout.setAdapter( adapter );
    }

    public void showError(String errorMsg) {
    }

    public void showMessage(String msg) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            String trim = search.getText().toString();
            // After a typed search, or when the field is empty, back leaves the screen; after a
            // tag search it clears the field and shows the hot panel again.
            if (isShowingResult || TextUtils.isEmpty(trim)){
                super.onBackPressed();
            } else {
                search.setText("");
                hot.setVisibility(View.VISIBLE);

                //隐藏深色条
                tab.setVisibility(View.GONE);
                viewpager.setVisibility(View.INVISIBLE);
            }
        }
    }

    private TagAdapter<String> adapter;
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        @Override
        public Fragment getItem(int position) {
            // getCount is tabTitles.length, which is 1, so only position 0 is ever requested.
            if (position == 0)
                return SearchGameFragment.newInstance(keyword);
            else
                return null;
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof SearchGiftContract){
                SearchGiftContract contract = (SearchGiftContract) object;
                contract.setKeyword(keyword);
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    };
}

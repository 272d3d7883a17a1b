/*
 * Search screen with two states: a default layout showing hot recommendations and saved history,
 * and a result layout whose ViewPager holds one SearchGameFragment for the keyword. A search
 * starts from the search button, the Enter key or a history tag. It falls back to the hint when
 * the box is empty, swaps in the result layout, and saves the keyword to the front of a
 * comma-separated history capped at 10 entries. Emptying the box returns to the default layout and
 * redraws the history, and the box's focus shows or hides the soft keyboard.
 */
package com.ld.base.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.ld.base.R;
import com.ld.base.adapter.search.FragmentTabAdapter;
import com.ld.base.adapter.search.SearchRecommendAdapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.utils.StringUtils;
import com.ld.base.utils.SpUtils;
import com.ld.base.view.fragment.search.SearchGameFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 搜索
 */
public class SearchActivity extends BasePageActivity {
    private EditText search_et;
    private ImageView clear_search_content_img;
    private View search_default_layout, search_result_layout, search_history_layout;//默认布局、搜索结果布局、历史搜索布局
    private RecyclerView search_recommend_rv;

    private TagFlowLayout id_flowlayout;
    private TagAdapter<String> tagAdapter;
    private TabLayout mTabLayout;
    private ViewPager viewpager;
    /**
     * Pages of the result ViewPager; cleared and refilled on each search, so it holds one fragment
     * afterwards.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last Enter press that started a search, used by the key listener to drop
     * repeats.
     */
    private long currentClickTime;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // Both calls use views found in initView.
        initSearchRecommendData();//初始化热门推荐
        updateSearchHistory();//更新搜索历史
    }

    @Override
    public void initView() {
        search_et = findView(R.id.search_et);
        // An optional search_text extra becomes the hint, which startSearchData searches for when
        // the box is left empty.
        String searchText = getIntent().getStringExtra("search_text");
        if (!StringUtils.isEmpty(searchText)) {
            search_et.setHint(searchText);
        }
        TextView search_tv = findView(R.id.search_tv);
        id_flowlayout = findView(R.id.id_flowlayout);
        mTabLayout = findView(R.id.tab);
        // The tabs stay hidden, since each search adds a single result page.
        mTabLayout.setVisibility(View.GONE);
        viewpager = findView(R.id.viewpager);

        search_et.addTextChangedListener(textWatcher);
        search_et.setOnFocusChangeListener(focusChangeListener);
        // focusChangeListener is attached first, so this focus request also shows the keyboard
        // when the screen opens.
        search_et.requestFocus();
        search_tv.setOnClickListener(this);

        search_default_layout = findView(R.id.search_default_layout);
        search_result_layout = findView(R.id.search_result_layout);
        search_history_layout = findView(R.id.search_history_layout);
        search_recommend_rv = findView(R.id.search_recommend_rv);
        clear_search_content_img = findView(R.id.clear_search_content_img);
        clear_search_content_img.setOnClickListener(this);
        findViewById(R.id.clear_history_layout).setOnClickListener(this);
        search_et.setOnKeyListener(listener);
        findViewById(R.id.back_img).setOnClickListener(this);
        setNotchScreenStatus(true);
    }

    private void startSearchData() {
        String contentKeyWord = search_et.getText().toString();
        // An empty box searches for the hint text instead, such as the search_text passed to
        // initView.
        if (StringUtils.isEmpty(contentKeyWord)) {
            contentKeyWord = search_et.getHint().toString();
        }
        Bundle args = new Bundle();
        args.putString("search_text", contentKeyWord);
        search_default_layout.setVisibility(View.GONE);
        search_result_layout.setVisibility(View.VISIBLE);
        // The old fragment list is dropped and the tab layout detached before a new adapter
        // replaces the old one, so only the new keyword's page is shown.
        fragments.clear();
        mTabLayout.setupWithViewPager(null);
        fragments.add(SearchGameFragment.newInstance(contentKeyWord));
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentTabAdapter);
        // Keeps up to two pages on each side alive; with a single page it has no visible effect.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);

        saveSearchHistory(contentKeyWord);
        // Clearing focus triggers focusChangeListener, which hides the keyboard.
        search_et.clearFocus();
    }

    /**
     * 保存搜索历史
     *
     * @param keyword
     */
    private void saveSearchHistory(String keyword) {
        // Empty keywords are never stored.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // History is one string under the key search_history in the config store, newest first and
        // comma-separated.
        String searchHistory = (String) SpUtils.get(this, "config", "search_history", "");
        if (!StringUtils.isEmpty(searchHistory)) {
            String[] data = searchHistory.split(",");
            List<String> historyList = new ArrayList<>(Arrays.asList(data));
            // Removes the first matching entry, which moves a repeated keyword to the front
            // instead of duplicating it; for example, stored a,b,c with keyword c becomes c,a,b.
            historyList.remove(keyword);//先移除跟关键词一样的
            // With 10 entries and no duplicate, the last one is dropped, so the list is back at 10
            // once the new keyword is added.
            if (historyList.size() >= 10) {//如果已有10个及以上，先移除尾部的
                historyList.remove(historyList.size() - 1);//移除尾部一条
            }
            // The remaining entries are joined with commas after the new keyword, stored as typed.
            keyword += "," + TextUtils.join(",", historyList);
        }
        // If nothing else remains, for example stored b with keyword b, the saved value is "b,";
        // split drops the trailing empty part when it is read back.
        SpUtils.put(this, "config", "search_history", keyword);
    }

    /**
     * 更新搜索历史
     */
    private void updateSearchHistory() {
        String searchHistory = (String) SpUtils.get(this, "config", "search_history", "");
        // An empty string, as written by the clear-history button, hides the whole history
        // section.
        if (StringUtils.isEmpty(searchHistory)) {
            search_history_layout.setVisibility(View.GONE);
        } else {
            search_history_layout.setVisibility(View.VISIBLE);
            String[] data = searchHistory.split(",");
            // A fixed-size list backed by the split array; the adapter only reads it.
            List<String> historyList = Arrays.asList(data);
            tagAdapter = new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(SearchActivity.this);
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setTextSize(14);
                    tv.setMaxLines(1);
                    tv.setMaxEms(6);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setPadding(0, 0, 30, 0);
                    // Entries are trimmed both for display and for the search started by a tap.
                    tv.setText(s.trim());
                    return tv;
                }
            };

            // A tap puts the entry in the box, which shows the clear icon through textWatcher, and
            // searches at once. That search moves the entry to the front of the stored history.
            id_flowlayout.setOnTagClickListener((view, position, parent) -> {
                String data1 = tagAdapter.getItem(position);
                search_et.setText(data1.trim());
                startSearchData();
                return true;
            });
            id_flowlayout.setAdapter(tagAdapter);
        }
    }

    /**
     * 初始化热门搜索
     */
    private void initSearchRecommendData() {
        // Three columns; tapping a recommended game opens its detail screen with the item and its
        // id.
        search_recommend_rv.setLayoutManager(new GridLayoutManager(this, 3));
        SearchRecommendAdapter searchRecommendAdapter = new SearchRecommendAdapter();
        search_recommend_rv.setAdapter(searchRecommendAdapter);
        searchRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameInfoBean item = searchRecommendAdapter.getData().get(position);
                GameDetailActivity.jumpDetailsActivity(SearchActivity.this, item, item.id);
            }
        });
        // A non-null reply replaces the adapter's data; a null result leaves the grid as it was.
        ApiManager.getInstance().request(this, 40083, 0, 6, new DataCallback<List<GameInfoBean>>() {
            @Override
            public void callback(List<GameInfoBean> result) {
                if (result != null)
                    searchRecommendAdapter.setNewInstance(result);
            }
        });
    }

    /**
     * 清除搜索栏内容
     */
    private void clearSearchResult() {
        // Runs when the box becomes empty: it refocuses the box, returns to the default layout and
        // rereads the history, so the keyword saved by the last search appears.
        search_et.requestFocus();
        search_default_layout.setVisibility(View.VISIBLE);
        search_result_layout.setVisibility(View.GONE);
        clear_search_content_img.setVisibility(View.GONE);
        updateSearchHistory();
    }

    private View.OnKeyListener listener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one key press does not search a second time on its
            // up event.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 600ms内重复回车不触发搜索
                if (System.currentTimeMillis() - currentClickTime > 600L) {
                    currentClickTime = System.currentTimeMillis();
                    startSearchData();
                    return true;
                } else {
                    // A repeat inside the window is not consumed, so the event continues to other
                    // handlers.
                    return false;
                }
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back on the search box finishes the screen directly and consumes the key.
                finish();
                return true;
            }
            return false;
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deleting all text, or tapping the clear button, leads back to the default layout;
            // any text shows the clear icon.
            if (editable.toString().equals("")) {
                clearSearchResult();
                clear_search_content_img.setVisibility(View.GONE);
            } else {
                clear_search_content_img.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The keyboard follows the box's focus: it is shown when the box gains focus and hidden when
     * focus leaves, as in startSearchData.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            if (hasFocus) {
                inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            } else {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };


    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation for every path that closes this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_tv) {
            startSearchData();
        } else if (v.getId() == R.id.clear_search_content_img) {
            // Emptying the box goes through textWatcher, which switches back to the default
            // layout.
            search_et.setText("");
        } else if (v.getId() == R.id.clear_history_layout) {
            // An empty string counts as no history, so updateSearchHistory then hides the section.
            SpUtils.put(this, "config", "search_history", "");
            updateSearchHistory();
        } else if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}

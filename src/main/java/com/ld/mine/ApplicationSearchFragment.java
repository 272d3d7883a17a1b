/*
 * Searches apps by keyword, lists the results with an empty view that links to a newbie page and
 * customer service, and returns the tapped result to the calling activity. configViews wires the
 * search box, the list and the history tags, and shows any results passed in through the intent.
 * lazyLoadData starts a search through SearchAppPresenter and records the keyword;
 * showSearchResult and showEmpty are the view callbacks that display the outcome. History is a
 * comma-joined string in SpUtil, kept under the user id plus "app_search", newest first and capped
 * at six tags.
 */
package com.ld.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.adapter.AppArticalAdapter;
import com.ld.mine.contract.SearchContract;
import com.ld.mine.glide.UnicornUtil;
import com.ld.mine.presenter.SearchAppPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.FlowTagAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 搜索
 */
public class ApplicationSearchFragment extends BaseFragment implements SearchContract.SearchView {
    @BindView(R2.id.search_edit)
    EditText searchEdit;
    @BindView(R2.id.cancel_search)
    ImageView cancelSearchView;
    @BindView(R2.id.ly_search_history)
    RelativeLayout lySearchHistory;
    @BindView(R2.id.search_history)
    TagFlowLayout searchHistory;
    @BindView(R2.id.delete)
    ImageView delete;
    @BindView(R2.id.list)
    RecyclerView list;
    private SearchAppPresenter searchPresenter;
    /**
     * Holds the running search so that a new search, the clear icon or back can dispose it.
     */
    private io.reactivex.disposables.Disposable searchDisposable;

    private String[] historyTags;
    private FlowTagAdapter historyAdapter;
    private AppArticalAdapter appAdapter;
    /**
     * Passed to setResult as the result code, not a request code, when a result is tapped.
     */
    public static final int REQUEST_SELECT_APP = 1001;

    @Override
    public RxPresenter bindRxPresenter() {
        searchPresenter = new SearchAppPresenter();
        searchPresenter.attachView(this);
        return searchPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_application_search;
    }

    @Override
    public void configViews() {
        // The cast assumes the placeholder sits in a LinearLayout.
        View view = findView(com.ld.projectcore.R.id.status_bar_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = DisplayUtils2.getStatusBarHeight();

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key as well as the search action. The keyboard is
                // hidden either way, and the event is consumed even when the box is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    getBaseActivity().hideSoftInputFromWindow();
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        lazyLoadData();
                    }
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty, the clear icon becomes INVISIBLE rather than GONE, so it
                // keeps its space in the layout.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    cancelSearchView.setVisibility(View.VISIBLE);
                } else {
                    cancelSearchView.setVisibility(View.INVISIBLE);
                }
            }
        });
        list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Inflated without a parent and set as the adapter's empty view, carrying links to the
        // newbie page and customer service.
        View headView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.bg_search_app_empty, null);
        headView.findViewById( R.id.to_new ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWithBundle("",  RouteNavigator.getYunNewbieFragment().getClass(), null);
            }
        });
        headView.findViewById( R.id.to_customer_service ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnicornUtil.openService(getActivity(),"示例应用");
            }
        } );
        appAdapter = new AppArticalAdapter(null);
        appAdapter.setEmptyView(headView);
        appAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The tapped item is wrapped in a Bundle under "data" and put in the result intent
                // under "commonFragmetnArguments", the same keys this screen reads for its
                // incoming arguments.
                if (position < adapter.getData().size()) {
                    SearchAppWithNameBean searchAppWithNameBean = (SearchAppWithNameBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", searchAppWithNameBean);
                    Intent intent = new Intent();
                    intent.putExtra("commonFragmetnArguments", bundle);
                    getBaseActivity().setResult(REQUEST_SELECT_APP, intent);
                    finishActivity();
                }
            }
        });
        list.setAdapter(appAdapter);
        // 如有传入的数据则直接展示
        Bundle args = getBaseActivity().getIntent().getParcelableExtra("commonFragmetnArguments");
        // Only a non-empty "data" list replaces the adapter's data and shows the list. Otherwise
        // the list stays as configured above.
        if (args != null) {
            ArrayList<SearchAppWithNameBean> datas = args.getParcelableArrayList("data");
            if (datas != null && !datas.isEmpty()) {
                appAdapter.setNewData(datas);
                list.setVisibility(View.VISIBLE);
            }
        }
        loadSearchHistory();
    }

    @Override
    public void initData() {
        searchPresenter.loadPage(2);
    }

    @OnClick({R2.id.cancel_search, R2.id.delete, R2.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_search) {
            clearSearch();
        } else if (id == R.id.delete) {
            // Clearing history resets the tags, gives the flow layout an adapter over null, stores
            // an empty string and hides the section. loadSearchHistory treats that empty string as
            // no history.
            historyTags = null;
            historyAdapter = new FlowTagAdapter(getContext(), null);
            searchHistory.setAdapter(historyAdapter);
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId() + "app_search", "");
            lySearchHistory.setVisibility(View.GONE);
        } else if (id == R.id.back) {
            clearSearch();
            finishActivity();
        }
    }

    private void clearSearch() {
        // Setting empty text also hides the clear icon through the text watcher. Any search still
        // running is then disposed.
        searchEdit.setText("");
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }

    /**
     * 搜索结果
     */
    @Override
    public void showSearchResult( List<SearchAppWithNameBean> result) {
        // Copies results in order and stops at the first item whose card type is empty or "0",
        // dropping everything after it. Example: card types 1, 2, 0, 1 keep only the first two. If
        // nothing is kept, the empty state is shown.
        List<SearchAppWithNameBean> newData = new ArrayList<>();
        for (SearchAppWithNameBean bean : result) {
            if (TextUtils.isEmpty(bean.getCardType())) {
                break;
            }
            if (bean.getCardType().equals("0")) {
                break;
            }
            newData.add(bean);
        }
        if (newData.size() > 0) {
            appAdapter.setNewData(newData);
            showResults();
        } else {
            hideProgressDialogView();
            showEmpty2();
        }
    }

    @Override
    public void showEmpty() {
        hideProgressDialogView();
        showEmpty2();
    }

    private void showResults() {
        hideProgressDialogView();
        list.setVisibility(View.VISIBLE);
    }

    /**
     * 展示空界面
     */
    private void showEmpty2() {
        hideProgressDialogView();
        // The list stays visible, but the adapter's data is cleared in place and the adapter is
        // notified, leaving no rows.
        list.setVisibility(View.VISIBLE);
        appAdapter.getData().clear();
        appAdapter.notifyDataSetChanged();
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // History is stored per user by prefixing the key with the user id.
        String history = SpUtil.getString4(getContext(), UserSession.getInstance().getUserId() + "app_search", "");
        if (TextUtils.isEmpty(history)) {
            lySearchHistory.setVisibility(View.GONE);
            return;
        }
        // split drops trailing empty pieces, so "a,b," gives two tags. A string of only commas
        // gives a zero-length array, which the next check hides.
        historyTags = history.split(",");
        if (historyTags == null || historyTags.length == 0) {
            lySearchHistory.setVisibility(View.GONE);
            return;
        }
        lySearchHistory.setVisibility(View.VISIBLE);
        historyAdapter = new FlowTagAdapter(getContext(), Arrays.asList(historyTags));
        searchHistory.setAdapter(historyAdapter);
        searchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap disposes any running search, fills the box with the tag and moves the
                // cursor to its end, then searches again. That new search also moves the tag to
                // the front of the history.
                clearSearch();
                if (historyAdapter != null && searchEdit != null) {
                    String text = historyAdapter.getItem(position);
                    if (!TextUtils.isEmpty(text)) {
                        searchEdit.setText(text);
                        searchEdit.setSelection(text.length());
                        lazyLoadData();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 执行搜索并保存搜索历史
     */
    private void lazyLoadData() {
        String keyword = "";
        if (searchEdit != null && searchEdit.getText() != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            // The box text is used only when it is non-empty. The search gets the trimmed keyword,
            // but history stores it untrimmed.
            keyword = searchEdit.getText().toString();
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (searchDisposable != null) {
            // The earlier search is disposed so that only the newest results reach the view.
            searchDisposable.dispose();
        }
        searchDisposable = searchPresenter.searchApps(keyword.trim());
        showProgressDialogView("正在搜索");
        if (historyTags == null) {
            // With no tags loaded yet, the keyword alone is stored, without a trailing comma.
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId() + "app_search", keyword);
        } else {
            List<String> tags = new ArrayList<>(Arrays.asList(historyTags));
            // The stored list is already newest-first, so the new keyword is put first, then the
            // list is cut to 6 entries.
            // Duplicates are removed before the cut, so up to 6 unique tags remain.
            // Example: old a,b,c,d,e,f plus g gives g,a,b,c,d,e.
            tags.add(0, keyword);
            tags = new ArrayList<>(new LinkedHashSet<>(tags));
            if (tags.size() > 6) {
                tags = tags.subList(0, 6);
            }
            String str = "";
            StringBuilder builder = new StringBuilder();
            // The second LinkedHashSet keeps the same order. Each tag gets a trailing comma, and
            // the substring spans the full length, so for example "g,a,b," is stored as built.
            LinkedHashSet<String> sets = new LinkedHashSet<>(tags);
            for (String string : sets) {
                builder.append(string + ",");
            }
            str = builder.toString();
            SpUtil.putString(getContext(), UserSession.getInstance().getUserId() + "app_search", str.substring(0, str.length()));
        }
        // Reloading rebuilds the tag adapter and its click listener from the string just stored.
        loadSearchHistory();
    }
}

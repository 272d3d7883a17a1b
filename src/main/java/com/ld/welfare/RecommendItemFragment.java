/*
 * Shows one category's articles as a paged list with pull-to-refresh and load-more; the category
 * ids and the search flag come from the arguments set by newInstance. initData reads these
 * arguments and loads page 1 at once, unless the fragment is in search mode, where nothing loads
 * until search is called. Each request goes through ArticleSearchPresenter, and the reply comes
 * back in showSearchArticles. That method replaces the list for page 1 and appends to it for later
 * pages, while currentPage and totalPages decide whether more pages can be loaded.
 */
package com.ld.welfare;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.welfare.adapter.RecommendAdapter;
import com.ld.welfare.presenter.ArticleSearchPresenter;
import com.ld.welfare.web.WebFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 推荐分类
 */
public class RecommendItemFragment extends BaseFragment implements PageStateListener, ArticleSearchContract.View2 {

    @BindView(R2.id.rv_recommend)
    RecyclerView rvRecommend;

    @BindView(R2.id.loading_progress)
    ProgressLinearLayout loadingProgressLinearLayout;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Each request asks for up to 100 records per page.
     */
    private int pageSize = 100;
    /**
     * 1-based page number. It is reset to 1 by search and by pull-to-refresh, and moved on by
     * loadNextPage.
     */
    private int currentPage = 1;
    /**
     * Taken from the page-1 response only; later pages leave it as it is.
     */
    private int totalPages;
    private String keyword;
    private String categoryId="";
    private boolean isSearch = false;

    private RecommendAdapter adapter;
    private ArticleSearchPresenter presenter;

    // 初始化Fragment
    public static RecommendItemFragment newInstance(String id, boolean search) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isSearch", search);
        RecommendItemFragment fragment = new RecommendItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_recommend_item;
    }

    /**
     * Does nothing while the fragment is not attached, since the presenter and the views may not
     * be ready.
     */
    public void search(String searchValue) {
        if (!isAdded() || isDetached()) {
            return;
        }
        this.keyword = searchValue;
        currentPage = 1;
        requestData(true);
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * A pull-to-refresh resets currentPage to 1 and reloads the list from the first page.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        requestData(false);
    }

    @Override
    public void configViews() {
        setProgressLayout(loadingProgressLinearLayout, this);
        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            adapter = new RecommendAdapter();
        }
        // Taps open items by position in the adapter's current data.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        // 设置加载监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        rvRecommend.setAdapter(adapter);
        initRefresh();
    }

    /**
     * linkType 1 opens the record's content as a web address; any other value opens DetailFragment
     * with the record id and type 1.
     */
    private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        ArcitleRsp.RecordsBean bean = adapter.getData().get(position);
        Bundle bundle = new Bundle();
        if (bean.linkType == 1) {
            bundle.putString("url", bean.content);
            bundle.putString("type", "5");
            jumpWithBundle("详情", WebFragment.class, bundle);
        } else {
            bundle.putInt("id", bean.id);
            bundle.putInt("type", 1);
            jumpWithBundle("详情", DetailFragment.class, bundle);
        }
    }

    /**
     * When the last known page has been loaded, load-more is ended instead of sending another
     * request. Example: with totalPages 3 and currentPage 3, no request is made.
     */
    private void loadNextPage() {
        if (currentPage >= totalPages) {
            adapter.getLoadMoreModule().loadMoreEnd(isDataExhausted());
            return;
        }
        currentPage++;
        requestData(false);
    }

    /**
     * Returns true when there is no adapter or fewer than 15 items are loaded; the result is
     * passed to loadMoreEnd.
     */
    private boolean isDataExhausted() {
        if (adapter == null) {
            return true;
        }
        int dataSize = adapter.getData().size();
        return dataSize < 3 * 5;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("id");
            isSearch = bundle.getBoolean("isSearch");
        }
        // Search-mode pages wait for search() to supply a keyword before they request anything.
        if (!isSearch) {
            requestData(true);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new ArticleSearchPresenter();
        presenter.attachView(this);
        return presenter;
    }

    private void requestData(boolean reset) {
        // keyword stays null until search() is called; every argument is passed to the presenter
        // as it is.
        presenter.loadSearchArticles(pageSize, currentPage, categoryId, isSearch, keyword, reset);
    }

    @Override
    public void showSearchArticles(ArcitleRsp rsp) {
        // The refresh spinner is stopped for every reply, including a null one.
        refresh.finishRefresh();
        if (rsp != null) {
            // Page 1 replaces the list. Example: if pages is 3, load-more is marked complete so
            // page 2 can be requested; if pages is 1, load-more is ended at once.
            if (currentPage == 1) {
                totalPages = rsp.pages;
                if (rsp.records == null || rsp.records.isEmpty()) {
                    showEmptyView();
                } else {
                    adapter.setNewData(rsp.records);
                    if (currentPage < totalPages) {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd(isDataExhausted());
                    }
                    loadingProgressLinearLayout.showContent();
                }
            } else {
                // Later pages are appended, and a null record list leaves the list unchanged.
                if (rsp.records != null) {
                    adapter.addData(rsp.records);
                }
                if (currentPage < totalPages) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(isDataExhausted());
                }
                loadingProgressLinearLayout.showContent();
            }
        } else {
            // A null response clears the list and shows the empty view, whichever page was
            // requested.
            adapter.setNewData(null);
            showEmptyView();
        }
    }

    private void showEmptyView() {
        loadingProgressLinearLayout.showEmpty(R.drawable.ic_empty_search, "", "");
    }

    @Override
    public void refresh() {
        requestData(true);
    }

    @Override
    public void showContentView() {
    }

    /**
     * Used by NewRecommendFragment's initData; it only runs once the refresh view is bound, and
     * autoRefresh leads on to onRefresh.
     */
    public void refreshData() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}

/*
 * List fragment that wires a SmartRefreshLayout and a RecyclerView from its layout and turns
 * pull-to-refresh and load-more into page requests. Refresh resets the page and calls onFinish;
 * load-more advances the page and calls onProgress with the page and size. Paging stops by the
 * first positive limit: totalCount, then maxPage, then a full-page check on the loaded item count.
 * Subclasses supply the adapter and item layout, and the layout must contain the ids refreshView
 * and recycleView.
 */
package com.ld.projectcore.base.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.callback.ProgressCallback;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 封装RecyclerView和刷新视图，提供下拉刷新与分页加载
 */

public abstract class BaseFragmentWithRefresh<T> extends BaseFragment implements ProgressCallback {


    /**
     * Created by createAdapter in configViews; the refresh and load-more logic read its data and
     * load-more state.
     */
    BaseRecyclerAdapter<T, BaseViewHolder2> adapter;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /*当前请求的页码*/
    private int currentPage;
    /*起始页码*/
    private int startPage;
    /*一页的数据量*/
    private int pageSize;
    /*总数据量*/
    private int totalCount = -1;
    /*最大页码*/
    private int maxPage = -1;
    /*背景颜色资源*/
    private int backgroundColorRes;

    /**
     * 是否启用刷新,默认启动
     */
    public boolean isRefreshEnabled() {
        // Subclasses return false to make a pull end at once without reloading.
        return true;
    }

    /**
     * 获取背景颜色
     */
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    public int getStartPage() {
        return startPage;
    }


    /**
     * 返回item布局文件的id
     */
    public abstract int getItemLayoutId();


    public int getStartPageIndex() {
        // First page number; the default is 1, and both currentPage and startPage are reset to it.
        return 1;
    }


    public int getDefaultPageSize() {
        // Page size passed to onProgress and used by the full-page check.
        return 10;
    }


    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }


    public abstract BaseRecyclerAdapter<T, BaseViewHolder2> createAdapter();

    public BaseRecyclerAdapter<T, BaseViewHolder2> getAdapter() {
        return this.adapter;
    }

    /**
     * A positive value takes priority over maxPage when onLoadMore decides whether to continue.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A positive value is used only while totalCount is not positive.
     */
    public void setMaxPage(int oldMaxPage) {
        this.maxPage = oldMaxPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    @Override
    public void configViews() {
        // The page state is set here, so paging always starts from getStartPageIndex after the
        // view is created.
        backgroundColorRes = getBackgroundColorRes();
        pageSize = getDefaultPageSize();
        currentPage = startPage = getStartPageIndex();
        refreshLayout = findView(R.id.refreshView);
        refreshLayout.setRefreshHeader(new BaseRefreshHeader(getActivity()));
        refreshLayout.setBackgroundColor(getResources().getColor(backgroundColorRes));
        recyclerView = findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        this.adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The id from getItemLayoutId is given to the adapter as its empty view.
        adapter.setEmptyView(getItemLayoutId());

        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        // Load-more requests go to onLoadMore.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh(RefreshLayout layout) {
        if (!isRefreshEnabled()) {
            refreshLayout.finishRefresh();
            return;
        }
        // If a load-more is already in flight, the refresh is dropped and its spinner ended, so the
        // two cannot run together and load-more stays on.
        if (!adapter.getLoadMoreModule().isLoading()) {
            // Load-more is turned off during a refresh. Re-enabling it is left to whoever handles
            // onFinish.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            // Paging restarts from the first page before onFinish asks the subclass to reload.
            currentPage = startPage = getStartPageIndex();
            onFinish();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * currentPage is incremented before onProgress, so the subclass receives the page it should
     * fetch.
     */
    private void onLoadMore() {
        int currentCount = adapter.getData().size();
        // totalCount starts at -1, so this branch applies only after setTotalCount gives a
        // positive value; with totalCount 25 and 20 items loaded, page 3 is requested, and at 25
        // items loading ends.
        if (totalCount > 0) {
            if (totalCount > currentCount) {
                currentPage++;
                onProgress(currentPage, pageSize);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else if (maxPage > 0) {
            if (maxPage > currentPage) {
                currentPage++;
                onProgress(currentPage, pageSize);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            // With no limits set, pageSize 10 and page 2: 20 loaded items mean the last page was
            // full, so page 3 is requested; 17 items end loading.
            if ((currentPage * pageSize) == currentCount) {
                currentPage++;
                onProgress(currentPage, pageSize);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    /**
     * 获取刷新布局
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


}

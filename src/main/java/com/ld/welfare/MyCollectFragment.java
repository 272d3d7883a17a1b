/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more. The
 * presenter attached in bindRxPresenter fetches pages and reports back through showArticleFeed or
 * showFeedError. The current page and page count from each response decide whether load-more asks
 * for another page. Tapping an item opens either a web page or the article detail.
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
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.welfare.adapter.RecommendAdapter;
import com.ld.welfare.presenter.ArticleFeedPresenter;
import com.ld.welfare.web.WebFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectFragment extends BaseFragment implements PageStateListener, ArticleFeedContract.View2 {

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.list)
    RecyclerView list;
    @BindView(R2.id.loading_progress)
    ProgressLinearLayout loadingProgressLinearLayout;
    private RecommendAdapter adapter;
    /**
     * Overwritten with the page number the server returns, not with the page that was requested.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until a response arrives, so a load-more before then ends loading at once.
     */
    private int totalPages;
    private ArticleFeedPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_collect;
    }

    @Override
    public void configViews() {
        setProgressLayout(loadingProgressLinearLayout, this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecommendAdapter();
        adapter.setEmptyView(R.layout.bg_empty_collect_list);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // With current 2 and pages 3 this requests page 3; with current 3 it calls
            // loadMoreEnd.
            if (currentPage < totalPages) {
                requestPage(false, false);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, position) -> {
            onItemClicked(baseAdapter, view, position);
        });
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        refresh.setOnRefreshListener(refreshLayout -> requestPage(true, false));

        list.setAdapter(adapter);

    }

    private void onItemClicked(BaseRecyclerAdapter baseAdapter, View view, int position) {
        ArcitleRsp.RecordsBean item = adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // For linkType 1, content is passed as a URL and "type" as a String; otherwise the id is
        // passed and "type" as an int, so each receiver must read the key with its own type.
        if (item.linkType == 1) {//外链
            bundle.putString("url", item.content);
            bundle.putString("type", "5");
            jumpWithBundle("详情", WebFragment.class, bundle);
        } else {
            bundle.putInt("id", item.id);
            bundle.putInt("type", 1);
            //点击进入详情
            jumpWithBundle("详情", DetailFragment.class, bundle);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new ArticleFeedPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        requestPage(true, true);
    }

    /**
     * A refresh always asks for page 1; otherwise it asks for currentPage + 1. Pages hold 100
     * items, and progress is forwarded to the presenter unchanged.
     */
    private void requestPage(boolean isRefresh, boolean progress) {
        int nextPage;
        if (isRefresh) {
            nextPage = 1;
        } else {
            nextPage = currentPage + 1;
        }
        presenter.loadArticleFeed(nextPage, 100, progress);

    }

    @Override
    public void showArticleFeed(ArcitleRsp data) {
        // The refresh header is finished on every response, including a null one.
        refresh.finishRefresh();
        if (data != null) {
            currentPage = data.current;
            totalPages = data.pages;
            // A page after the first is appended and ends the load-more spinner; page 1 replaces
            // the whole list. Null data leaves the list unchanged.
            if (data.current > 1) {
                if (data.records != null) {
                    adapter.addData(data.records);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.setNewData(data.records);
            }
        }
    }

    @Override
    public void showFeedError(String errorMsg) {
        ToastHelper.showToast(errorMsg);
        refresh.finishRefresh();
        // Both indicators are finished so that neither spinner keeps running after a failure.
        adapter.getLoadMoreModule().loadMoreComplete();
    }


    @Override
    public void showErrorViewPlaceHolder(String errorMessage) {
        super.showErrorViewPlaceHolder(errorMessage);
        refresh.finishRefresh();
        adapter.getLoadMoreModule().loadMoreComplete();
    }


    @Override
    public void refresh() {
        // Retrying from the page-state view reloads from page 1 with progress shown, as initData
        // does.
        requestPage(true, true);
    }


}

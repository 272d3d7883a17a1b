/*
 * Shows one paged game list for the inherited mAboutId. Pull-down refreshes it and the adapter's
 * load-more module extends it. Each request's offset is the adapter's current row count, so no
 * separate counter is kept. Replies go through adapterDo, which replaces or appends rows and sets
 * the refresh and load-more states. refreshFragment lets a parent scroll the list back to the top.
 */
package com.ld.base.view.fragment.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ld.base.R;
import com.ld.base.adapter.NewGameRecycleViewAdapter;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.ApiManager;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.network.entry.GameListBean;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HotGameFragment extends BasePageFragment {

    private NewGameRecycleViewAdapter mAdapter;
    private RecyclerView mRecycleView;

    private String SourceType = "";
    /**
     * Page size, and also the cut-off that decides whether load-more has reached the end.
     */
    private int max = 20;
    private RefreshLayout refreshLayout;

    public void setSource(String SourceType) {
        this.SourceType = SourceType;
    }


    @Override
    public int setLayoutId() {
        return R.layout.new_game_fragment;
    }

    @Override
    public void initView() {
        mRecycleView = findView(R.id.new_game_list);
        refreshLayout = findView(R.id.refreshLayout);
        mAdapter = new NewGameRecycleViewAdapter(this);

        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleView.setAdapter(mAdapter);
        refreshLayout.autoRefresh();

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes both the row and its id to the detail screen. The position must match the
                // adapter's current list.
                GameInfoBean bean = mAdapter.getData().get(position);
                GameDetailActivity.jumpDetailsActivity(getActivity(), bean, bean.id);
            }
        });

        // Load-more asks for the next page, starting after the rows already shown.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGameData(false);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getGameData(true);
            }
        });
        mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    private void getGameData(boolean isRefresh) {
        // Refresh starts at 0 and load-more skips the rows shown. With 20 rows shown, the next
        // request skips 20 and asks for up to 20 more.
        int skip = 0;
        if (!isRefresh) {
            skip = mAdapter.getData().size();
        }
        ApiManager.getInstance().getGameList(this, mAboutId + "", skip, max, new DataCallback<GameListBean>() {
            @Override
            public void callback(GameListBean data) {
                // A null reply body fails the refresh or load-more, as a null list does.
                adapterDo(data != null ? data.games : null, isRefresh);
            }
        });
    }

    /**
     * Applies a reply to the list. A non-null list replaces the rows on refresh or is appended on
     * load-more. A list shorter than max then ends load-more, while a full one leaves it open. For
     * example, a load-more reply of 7 rows is appended and ends loading. A null list marks the
     * requesting action as failed and keeps the rows already shown.
     */
    public void adapterDo(List<GameInfoBean> listRet, boolean isfresh) {
        if (listRet != null) {
            if (isfresh) {
                mAdapter.setNewInstance(listRet);
                refreshLayout.finishRefresh(true);
                refreshLayout.setEnableRefresh(true);
            } else {
                mAdapter.addData(listRet);
            }

            if (listRet.size() < max) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (isfresh) {
                refreshLayout.finishRefresh(false);
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }


    public void refreshFragment() {
        // Scrolls to the top only when the view exists and has laid-out rows.
        if (mRecycleView != null && refreshLayout != null && mRecycleView.getChildCount() > 0) {
            mRecycleView.smoothScrollToPosition(0);
        }
    }
}

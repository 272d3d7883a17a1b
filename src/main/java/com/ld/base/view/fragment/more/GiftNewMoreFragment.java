/*
 * Shows games from a recommend list for mAboutId with RecyclerGiftMoreGameAdapter, requested from
 * ApiManager with type "package", page as the offset and size as the count. A refresh resets page
 * to 0 and replaces the adapter data with the games of the first block returned. Refresh and
 * load-more both advance page by size whenever the response holds any blocks. Tapping a row opens
 * the game detail screen for that game's id.
 */
package com.ld.base.view.fragment.more;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.RecyclerGiftMoreGameAdapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GiftNewMoreFragment extends BasePageFragment {

    private RecyclerGiftMoreGameAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 0;
    /**
     * With 2000 per request, the offset after the first refresh is already 2000.
     */
    private int size = 2000;

    @Override
    public int setLayoutId() {
        return R.layout.recycler_new_layout;
    }

    @Override
    public void initView() {
        this.recyclerView = findView(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(manager);
        this.refreshLayout = findView(R.id.refreshLayout);
        // The adapter starts with no data; rows appear only after a refresh response.
        this.mAdapter = new RecyclerGiftMoreGameAdapter(null, 1);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.autoRefresh();


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        //点击item
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameInfoBean gameInfoBean = mAdapter.getData().get(position);
                GameDetailActivity.jumpDetailsActivity(getContext(), null, gameInfoBean.id);
            }
        });
    }

    private void getData(Boolean refresh) {
        ApiManager.getInstance().getRecommendListByType(getActivity(), mAboutId + "", page, size, "package", new DataCallback<List<RecommendDataBean.DataDTO>>() {
            @Override
            public void callback(List<RecommendDataBean.DataDTO> data) {
                refreshLayout.finishRefresh();
                if (data != null && data.size() > 0) {
                    if (refresh) {
                        // Only the first returned block's games are shown; any further blocks are
                        // not used here.
                        mAdapter.setNewInstance(data.get(0).games);
                        refreshLayout.finishRefresh();
                    } else {//加载更多
                        // This compares the number of blocks returned with size, so a reply with
                        // fewer than 2000 blocks ends paging.
                        if (data.size() < size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // page moves by size however many entries came back. Example: 0 becomes 2000
                    // after a refresh, then 4000 after the next load-more.
                    page += size;
                } else if (!refresh) {
                    // An empty reply on refresh leaves the current list in place; on load-more it
                    // just ends the load.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}

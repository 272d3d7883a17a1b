/*
 * Shows a paged list of games for the inherited mUrl and mAboutId, with pull-to-refresh and
 * load-more from the smart refresh layout. Both actions share the offset from. Refresh sets it to
 * 0 and replaces the list, while load-more asks from the current offset and appends. Each
 * non-empty reply advances the offset. Tapping a row opens the game detail screen by id.
 */
package com.ld.base.view.fragment.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.game.adapter.ClassifyNewMoreAdapter;
import com.ld.base.network.callback.DataCallback;
import com.ld.game.network.GameApiManager;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.entry.RecommendDataBean;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HomePageMoreFragment extends BasePageFragment {

    private ClassifyNewMoreAdapter mAdapter;

    private SmartRefreshLayout refreshLayout;
    /**
     * Page size asked of the server. A load-more reply shorter than this marks the list as having
     * no more data.
     */
    private int to = 20;
    /**
     * Offset of the next page, equal to the count of games received since the last refresh.
     */
    private int from = 0;
    private int type = 0;//不同种类列表

    /**
     * Takes effect only if called before initView, where the adapter is built.
     */
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public int setLayoutId() {
        return R.layout.recycler_new_layout;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout = findView(R.id.refreshLayout);
        // Type 0 uses the adapter's one-argument constructor. Any other value is passed on to the
        // adapter.
        if (type!=0){
            mAdapter = new ClassifyNewMoreAdapter(this,type);
        }else{
            mAdapter = new ClassifyNewMoreAdapter(this);
        }


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the row straight from the adapter data, so the position must match the
                // current list.
                GameInfoBean item = mAdapter.getData().get(position);
                GameDetailActivity.jumpDetailsActivity(mActivity, null, item.id);
            }
        });

        // The first load runs through the refresh listener set above, so it starts with from at 0.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {

    }

    private void getData(Boolean isRefresh) {
        GameApiManager.getInstance().getMoreGame(this, mUrl, mAboutId, from, to, new DataCallback<RecommendDataBean.DataDTO>() {
            @Override
            public void callback(RecommendDataBean.DataDTO data) {
                // Runs for load-more replies as well. Their load-more state is finished separately
                // below.
                refreshLayout.finishRefresh();
                if (data != null) {
                    if (data.games != null && data.games.size() > 0) {
                        // The adapter is attached only once the first non-empty page arrives, so
                        // an empty first reply leaves the list without an adapter.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(mAdapter);
                        }

                        // The offset grows by the count the server returned. With from at 20 and
                        // a 15-game page, from becomes 35.
                        from = from + data.games.size();
                        // On refresh the rows are replaced and the load-more state is not changed.
                        if (isRefresh) {
                            mAdapter.setNewInstance(data.games);
                        } else {
                            // A page shorter than to counts as the last one. All of its games are
                            // appended.
                            if (data.games.size() < to) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            mAdapter.addData(data.games);
                        }
                    } else {
                        // An empty page stops both spinners and marks that there is no more data.
                        refreshLayout.finishRefreshWithNoMoreData();
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A null reply ends load-more. The refresh spinner was already stopped above.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}

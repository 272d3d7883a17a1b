/*
 * Shows a paged list of games for mAboutId with ClassifyNewMoreAdapter, loaded from GameApiManager
 * on pull-to-refresh and on load-more. The from field is the shared offset: refresh resets it to 0
 * and replaces the list, and load-more continues from it and appends. Both advance it by the
 * number of games returned. Tapping a row opens the game detail screen for that game's id. The
 * first load comes from the autoRefresh at the end of initView, after both listeners are
 * registered.
 */
package com.ld.base.view.fragment.more;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.game.adapter.ClassifyNewMoreAdapter;
import com.ld.game.network.GameApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.entry.GameListBean;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ClassifyMoreFragment extends BasePageFragment {
    private ClassifyNewMoreAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private int to = 20; //每页加载数量
    private int from =0; //开始下标，总数（包括所有分页）
    private int type = 0;
    /**
     * Only takes effect if called before initView, because the adapter reads it once when created
     * there; 0 selects the adapter constructor without a type.
     */
    public void setType(int type){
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
        if (type != 0){
            mAdapter = new ClassifyNewMoreAdapter(this,type);
        }else {
            mAdapter = new ClassifyNewMoreAdapter(this);
        }

        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting from offset 0 makes the refreshed page the first one again.
                from = 0;
                getData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameInfoBean gameInfoBean = mAdapter.getData().get(position);
                GameDetailActivity.jumpDetailsActivity(mActivity,null,gameInfoBean.id);
            }
        });

        refreshLayout.autoRefresh();
    }
    private void getData(Boolean refresh){
        GameApiManager.getInstance().byMenuIdGetGameNewList(this,"" + mAboutId, from, to, new DataCallback<GameListBean>() {
            @Override
            public void callback(GameListBean data) {
                refreshLayout.finishRefresh();
                if(data != null){
                    if(data.getGames() != null && data.getGames().size() > 0){
                        // from grows by the count actually returned. Example: a refresh returning
                        // 20 gives from 20; a load-more returning 7 gives 27, and since 7 < 20 no
                        // more data is signalled.
                        from += data.getGames().size();
                        if(refresh){
                            mAdapter.setNewInstance(data == null ? null : data.getGames());
                        }else {
                            if(data.getGames().size() < to){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                refreshLayout.finishLoadMore();
                            }
                            mAdapter.addData(data.getGames());
                        }
                    }else{
                        // An empty game list, on refresh or load-more alike, marks that there is
                        // no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else{
                    // A null response ends load-more as failed and leaves from unchanged, so the
                    // next attempt requests the same offset.
                    refreshLayout.finishLoadMore(false);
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

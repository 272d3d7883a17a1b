/*
 * Shows the signed-in account's collected articles in a list of ten per page, with pull-to-refresh
 * and load-more. The presenter is created in bindRxPresenter and is used by initData and by the
 * listeners set in configViews, so it must exist before they run. configViews also creates the
 * account API that every request reads its session id from. Each request, whether the first load,
 * a refresh or a load-more, comes back through getMyCollect, which appends while a load-more is in
 * progress and otherwise replaces the list. Video players are released when the screen pauses or
 * is hidden.
 */
package com.ld.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.mine.presenter.MyCollectPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.router.RouterHelper;
import com.ld.sdk.account.AccountApiImpl;

public class MyCollectFragment extends BaseFragment implements IMyCollectView.view {

    @BindView(R2.id.rcy_collect)
    RecyclerView rcyCollect;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refresh;
    private MyCollectAdapter collectAdapter;
    private MyCollectPresenter presenter;

    /**
     * Number of the last page requested: it starts at 1, each load-more raises it and refresh sets
     * it back to 1.
     */
    private int page = 1;

    AccountApiImpl accountApi;
    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_collect;
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();

        rcyCollect.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        collectAdapter = new MyCollectAdapter(null);
        rcyCollect.setAdapter(collectAdapter);

        // The page number is raised before the request, so after the first page the load-mores ask
        // for 2, 3 and so on.
        collectAdapter.setOnLoadMoreListener(() -> {
            page ++;
            presenter.getMyCollect(10,page, accountApi.getCurSession().sessionId);
        },rcyCollect);

        // A refresh reply arrives while no load-more is running, so getMyCollect replaces the list
        // rather than appending.
        refresh.setOnRefreshListener(() -> {
            page = 1;
            presenter.getMyCollect(10,1, accountApi.getCurSession().sessionId);

        });

        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type string picks the detail mode: RTEXT sends type 1 and VIDEO sends type
                // 2, both with the item's own id, and any other type does nothing; a null type
                // throws on the equals call.
                ArcitleRsp.RecordsBean sessionProgressBean = collectAdapter.getData().get(position);

                Bundle bundle = new Bundle();
                if (sessionProgressBean.type.equals("RTEXT")){
                    bundle.putInt("id",sessionProgressBean.id);
                    bundle.putInt("type",1);
                    jumpCommonActivity("详情", RouterHelper.toDetail().getClass(),bundle);
                }else if (sessionProgressBean.type.equals("VIDEO")){
                    bundle.putInt("id",sessionProgressBean.id);
                    bundle.putInt("type",2);
                    jumpCommonActivity("详情", RouterHelper.toDetail().getClass(),bundle);
                }
            }
        });

    }

    @Override
    public void initData() {
        // The first load always asks for page 1 with ten items.
        presenter.getMyCollect(10,1, accountApi.getCurSession().sessionId);
    }

    @Override
    public void getMyCollect(ArcitleRsp characterRsp) {
        // The spinner is stopped for every reply, whether it came from a refresh, a load-more or
        // the first load.
        refresh.setRefreshing(false);
        // A load-more in progress means this reply is a later page, to be added after the items
        // already shown.
        if(collectAdapter.isLoading()){
            if (characterRsp != null && characterRsp.records != null) {
                collectAdapter.addData(characterRsp.records);
            }

            // A full page suggests that more may follow. For example, 10 items lead to
            // loadMoreComplete, while 7 items, an empty list or a null reply lead to loadMoreEnd.
            if (characterRsp != null && characterRsp.records != null && characterRsp.records.size() >= 10){
                collectAdapter.loadMoreComplete();
            }else {
                collectAdapter.loadMoreEnd();
            }
        }else{
            // For the first page, an empty reply ends paging and empties the data (a null reply
            // keeps it); a short page also ends paging but still replaces the data.
            if(characterRsp == null || characterRsp.records == null || characterRsp.records.size() == 0){
                if (characterRsp != null && characterRsp.records != null) {
                    collectAdapter.setNewData(characterRsp.records);
                }
                collectAdapter.loadMoreEnd();
            }else {
                if(characterRsp.records.size() < 10){
                    collectAdapter.loadMoreEnd();
            }
                collectAdapter.setNewData(characterRsp.records);
            }
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Creates the presenter, attaches this view to it and returns it to the caller.
        presenter = new MyCollectPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the library resume the video that goOnPlayOnPause paused.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding a fragment does not call onPause, so the players are released here as well.
        if (hidden) {
            Jzvd.releaseAllVideos();
        }
    }
}

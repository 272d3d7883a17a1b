/*
 * Lists bookable new games with pull-to-refresh and load-more, and opens a game's detail screen on
 * tap. Refresh and the first load request offset 0 with a size of 10, while load-more requests
 * from the current item count plus one. Both answers come back through getNewGame, which appends
 * while the adapter is loading more and otherwise replaces the list. refresh also fetches the
 * label list, which getLabelList saves through SpUtil under "labelList".
 */
package com.ld.recommend;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.LableRsp;
import com.ld.projectcore.bean.NewGameRsp;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.recommend.adapter.GameBookingAdapter;
import com.ld.recommend.presenter.NewGamePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class NewGameFragment extends BaseFragment implements PageStateListener, INewGameView.view {
    @BindView(R2.id.rcy_newGame)
    RecyclerView rcyNewGame;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.progress_layout)
    ProgressFrameLayout progressLayout;

    private NewGamePresenter presenter;

    private GameBookingAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_new_game;
    }

    @Override
    public void configViews() {

        setProgressLayout(progressLayout, this);

        rcyNewGame.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new GameBookingAdapter();

        rcyNewGame.setAdapter(adapter);

        adapter.setOnLoadMoreListener(() -> loadMore(), rcyNewGame);
        refresh.setRefreshHeader(new BaseRefreshHeader(getContext()));
        refresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
    }

    private void loadMore() {

        // The next start is the loaded count plus one: with 10 items loaded, the request is
        // getNewGame(11, 10).
        int size = adapter.getData().size();
        presenter.getNewGame(size + 1, 10);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.getNewGame(0, 10);
    }

    /**
     * item点击事件
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

        // The cast relies on every adapter item being a NewGameRsp, which is what setNewData and
        // addData supply.
        NewGameRsp rsp = (NewGameRsp) adapter.getData().get(position);
        NewGameDetailsActivity.LAUNCHER.start(getContext(), rsp.id);
    }

    @Override
    public void refresh() {
        refresh.autoRefresh();
        presenter.getLabelList();
    }

    public void onDataEmpty() {

    }

    public void showError(String e) {
        refresh.finishRefresh();
    }

    public void onPullRefresh() {
        presenter.getNewGame(0, 10);
    }

    @Override
    public void initData() {
        onPullRefresh();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new NewGamePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void getNewGame(List<NewGameRsp> newGameRsps) {

        refresh.finishRefresh();

        // isLoading tells a load-more answer from a refresh answer: load-more appends, refresh
        // replaces.
        if (adapter.isLoading()) {

            if (newGameRsps != null) {
                adapter.addData(newGameRsps);
            }

            if (newGameRsps != null) {
                // A full page of 10 or more leaves load-more open; a page of 7 ends it, and so
                // does a null list.
                if (newGameRsps.size() >= 10){
                    adapter.loadMoreComplete();
                }else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                adapter.loadMoreEnd(true);
            }

        } else {

            // On refresh, a null or empty list only ends load-more and leaves the current items in
            // place; a list under 10 ends load-more before the new data is set.
            if (newGameRsps != null && newGameRsps.size() != 0) {

                if (newGameRsps.size() < 10) {
                    adapter.loadMoreEnd(true);
                }

                adapter.setNewData((List) newGameRsps);
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void getLabelList(List<LableRsp> labelRsps) {
        SpUtil.putList(BaseApplication.getsInstance(), "labelList", labelRsps);
    }

}

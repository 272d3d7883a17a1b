package com.ld.recommend;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.BasePresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.RetryView;
import com.ld.projectcore.bean.LableRsp;
import com.ld.projectcore.bean.NewGameRsp;
import com.ld.projectcore.utils.CacheUtils;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.recommend.adapter.GameBookingAdapter;
import com.ld.recommend.presenter.NewGamePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;

import java.util.List;

/**
 * The reservation tab: a new-game list with pull-to-refresh and load-more, using pages of 10.
 */
public class NewGameFragment extends BaseFragment implements RetryView, NewGameContract.NewGameView {
    @BindView(R2.id.rcy_newGame)
    RecyclerView rcyNewGame;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.progress_layout)
    ProgressFrameLayout progressLayout;

    private NewGamePresenter presenter;

    private GameBookingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_game;
    }

    @Override
    public void initViews() {

        initProgressLayout(progressLayout, this);

        rcyNewGame.setLayoutManager(new LinearLayoutManager(getFragmentContext()));

        adapter = new GameBookingAdapter();

        rcyNewGame.setAdapter(adapter);

        adapter.setOnLoadMoreListener(() -> loadMore(), rcyNewGame);
        refresh.a((com.scwang.smartrefresh.layout.a.g) new BaseRefreshHeader(hostContext));
        refresh.a((com.scwang.smartrefresh.layout.b.d) refreshLayout -> {
            onRefresh(refreshLayout);
        });

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
    }

    private void loadMore() {

        int size = adapter.getData().size();
        // The offset is the current count plus 1, while a refresh starts from 0; e.g. with 10
        // items the next request starts at 11.
        presenter.loadNewGames(size + 1, 10, false);
    }

    private void onRefresh(j refreshLayout) {
        presenter.loadNewGames(0, 10, true);
    }

    /**
     * item点击事件
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

        NewGameRsp rsp = (NewGameRsp) adapter.getData().get(position);
        NewGameDetailsActivity.LAUNCHER.start(getFragmentContext(), rsp.id);
    }

    @Override
    public void onRetry() {
        // A retry reloads the labels rather than the game list.
        refresh.h();
        presenter.loadLabels();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showError(String e) {
        super.showError(e);
        refresh.c();
    }

    @Override
    public void onPullRefresh() {
        presenter.loadNewGames(0, 10, true);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new NewGamePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showNewGames(List<NewGameRsp> newGameRsps) {

        // Stops the pull-refresh animation on every result, including an empty one.
        refresh.c();

        // While load-more is running, the rows are appended. Otherwise this is a refresh, and the
        // rows replace the list.
        if (adapter.isLoading()) {

            if (newGameRsps != null) {
                adapter.addData(newGameRsps);
            }

            if (newGameRsps != null) {
                // A full page of 10 means more may exist; anything shorter ends paging.
                if (newGameRsps.size() >= 10){
                    adapter.loadMoreComplete();
                }else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                adapter.loadMoreEnd(true);
            }

        } else {

            if (newGameRsps != null && newGameRsps.size() != 0) {

                if (newGameRsps.size() < 10) {
                    adapter.loadMoreEnd(true);
                }

                adapter.setNewData(newGameRsps);
            } else {
                // An empty refresh keeps the old rows and only ends load-more.
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void cacheLabels(List<LableRsp> labelRsps) {
        // The labels are cached with the application context under "labelList", so they outlive
        // this fragment.
        CacheUtils.save(BaseApplication.getsInstance(), "labelList", labelRsps);
    }

}

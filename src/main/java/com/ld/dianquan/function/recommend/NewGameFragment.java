/*
 * Shows the new-games list with pull-to-refresh and paged loading. initView wires up
 * NewGameAdapter and the listeners, each request goes through NewGamePresenter, and the results
 * come back in getNewGame. Requests ask for 10 items: a full page keeps load-more open, and a
 * shorter one ends it.
 */
package com.ld.dianquan.function.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.NewGameRsp;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.mvp.base.BasePresenter;

import java.util.List;

/**
 * 新游页面
 *
 */
public class NewGameFragment extends BaseFragment implements INewGameView.view {
    /**
     * Bound from the layout by ButterKnife.
     */
    @BindView(R.id.rcy_newGame)
    RecyclerView rcyNewGame;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private NewGameAdapter adapter;
    private int pageIndex = 0;
    private NewGamePresenter presenter;

    @Override
    public void loadFirstPage() {
        // The first page starts at 0 with a size of 10.
        presenter.getNewGame(0, 10);
    }

    @Override
    public void getNewGame(List<NewGameRsp> newGameRsps) {
        refresh.setRefreshing(false);
        // isLoading tells a load-more reply apart from a first load or a refresh: load-more data
        // is appended, and other data replaces the list.
        if (adapter.isLoading()) {
            if (newGameRsps != null) {
                adapter.addData(newGameRsps);
            }
            // A page of 10 or more leaves load-more open, while fewer items, or null, end it.
            if (newGameRsps != null && newGameRsps.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // An empty first page or refresh keeps the current list and only ends load-more.
            if (newGameRsps == null || newGameRsps.size() == 0) {
                adapter.loadMoreEnd();
                return;
            }
            if (newGameRsps.size() < 10) {
                adapter.loadMoreEnd();
            }
            adapter.setNewData(newGameRsps);
        }

    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field because the first-page, refresh and load-more calls all go through it.
        presenter = new NewGamePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        rcyNewGame.setLayoutManager(new LinearLayoutManager(c()));
        adapter = new NewGameAdapter();
        rcyNewGame.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex += 1;
            int num = adapter.getData().size();
            // The offset passed is the loaded item count plus one: with 10 items loaded, the next
            // request is getNewGame(11, 10).
            presenter.getNewGame(num + 1, 10);
        }, rcyNewGame);
        refresh.setOnRefreshListener(() -> {
            presenter.getNewGame(0, 10);
        });

        //点击事件跳到游戏详情页面
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Finds the clicked item in this fragment's adapter by position and opens its detail
            // page by game id.
            NewGameRsp newGameRsp = (NewGameRsp) this.adapter.getData().get(position);
            GameDetailFragment.start(c(), newGameRsp.id);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_game;
    }
}

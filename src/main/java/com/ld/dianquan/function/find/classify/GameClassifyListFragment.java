/*
 * Shows the games of one classification in a paged RecyclerView. initView reads the classification
 * id from the arguments and wires the adapter, load-more and item clicks, and loadData asks the
 * presenter for the first page. The presenter answers through getGameList, which appends to the
 * list when a load-more is pending and replaces it otherwise. A page of fewer than 10 records ends
 * paging.
 */
package com.ld.dianquan.function.find.classify;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.GameClassifyRsp;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 游戏分类列表
 */
public class GameClassifyListFragment extends BaseFragment implements IGameClassifyView.view {


    @BindView(R.id.rcy_game_classify)
    RecyclerView rcyGameClassify;
    private GameClassifyPresenter presenter;
    private GameClassifyAdapter adapter;
    /**
     * Classification id sent with every request. It stays 0 when there are no arguments or no
     * "typeId" key.
     */
    private int typeId;

    @Override
    public void getGameList(List<GameClassifyRsp> records) {
        // While a load-more is pending the records are appended. A page of 10 or more re-arms
        // load-more and a short or null page ends it; for example, 7 records are added and paging
        // stops.
        if (adapter.isLoading()) {
            if (records != null) {
                adapter.addData(records);
            }
            if (records != null && records.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // On a fresh load, an empty or null result ends paging and returns early, leaving any
            // rows already shown in place.
            if (records == null || records.size() == 0) {
                adapter.loadMoreEnd();
                return;
            }
            // A first page under 10 rows, e.g. 6, marks the end before the data is set, so no
            // load-more fires for it.
            if (records.size() < 10) {
                adapter.loadMoreEnd();
            }
            adapter.setNewData(records);
        }
    }

    @Override
    public void loadData() {
        // The first request asks for 20 records with page argument 0.
        presenter.getGameList(typeId, 20, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_game_classify_list;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new GameClassifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if(bundle != null){
            typeId = bundle.getInt("typeId",0);
        }
        rcyGameClassify.setLayoutManager(new LinearLayoutManager(t()));
        adapter = new GameClassifyAdapter();
        rcyGameClassify.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // The next page argument is the current row count plus one: with 20 rows shown, the
            // request is for 10 records with argument 21.
            int currentPage = adapter.getData().size();
            presenter.getGameList(typeId,10,currentPage+1);
        },rcyGameClassify);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter shadows the field.
            GameClassifyRsp gameClassifyRsp = this.adapter.getData().get(position);
            GameDetailFragment.start(c(),gameClassifyRsp.id);
        });
    }

    @Override
    public void x0() {
        super.x0();
        // The adapter is null until initView runs, so the refresh is skipped before then.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}

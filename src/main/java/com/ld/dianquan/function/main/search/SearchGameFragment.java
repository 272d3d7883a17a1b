/*
 * Shows game search results in a RecyclerView backed by SearchGameAdapter. initView reads the
 * keyword and builds the list; loadData passes the keyword to GamePresenter.searchGames, and
 * results return through showGames, which shows the games or an empty layout. Tapping a row logs a
 * stat event with the game name and opens GameDetailFragment for the game's id. SearchActivity
 * creates one per search through newInstance, which puts the keyword in a Bundle under the key id.
 */
package com.ld.dianquan.function.main.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.rx.EventBus;
import com.ld.dianquan.tools.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Game search results; keyword comes from this fragment's arguments, filled by newInstance.
 */
public class SearchGameFragment extends BaseFragment implements SearchGameContract.GameView {

    @BindView(R.id.rcy_search)
    RecyclerView rcySearch;
    Unbinder unbinder;
    /**
     * Public and null until initView sets it; loadData sends whatever value it holds.
     */
    public String keyword;

    private SearchGameAdapter adapter;
    private GamePresenter presenter;

    /**
     * The keyword goes under the key id, the same key initView reads back.
     */
    public static SearchGameFragment newInstance(String id) {
        SearchGameFragment frag = new SearchGameFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        frag.n(args);
        return frag;
    }

    @Override
    protected void subscribeEvents() {
        addDisposable(EventBus.observe(3)
                .handle(obj -> {
                    if (obj instanceof String) {
                        String msg = (String) obj;
                    }
                }).subscribe());
    }

    @Override
    public void showGames(List<GameDetailRsp> rsp) {
        // A null or empty list clears old results before showing item_search_empty inside
        // rcySearch.
        if (rsp == null || rsp.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.item_search_empty, rcySearch);
        } else adapter.setNewData(rsp);
    }

    @Override
    public void loadData() {
        // Uses both keyword and presenter, so initView and createPresenter must have run before
        // this.
        presenter.searchGames(keyword);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new GamePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_search_game;
    }

    @Override
    public void initView() {
        // Without arguments, keyword stays null and the error is logged instead of crashing.
        try {
            keyword = y().getString("id");
        } catch (NullPointerException e) {
            LogUtil.error("SearchGameFragment.id=" + e.getMessage());
        }
        rcySearch.setLayoutManager(new LinearLayoutManager(c()));
        adapter = new SearchGameAdapter();
        rcySearch.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            /**跳转游戏详情*/
            GameDetailRsp rsp = (GameDetailRsp) adapter.getData().get(position);
            Map<String, String> map = new HashMap<>();
            map.put("id", rsp.gamename);
            StatService.onEvent(t(), "search_dj_game", "搜索_点击游戏", 1, map);
            GameDetailFragment.start(c(), rsp.id);
        });
    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @Override
    public void x0() {
        super.x0();
        // When the static BaseActivity.needRefresh flag is set, every row is rebound, so convert
        // re-reads reserve state from AccountApi; adapter stays null until initView creates it.
        if (BaseActivity.needRefresh) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // unbinder is created here and released by the override above that calls unbind.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}

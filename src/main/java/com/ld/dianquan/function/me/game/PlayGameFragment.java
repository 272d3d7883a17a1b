/*
 * Lists the games the logged-in user has played. initView asks the presenter for the played-game
 * records, but only when the user is logged in. onPlayedGamesLoaded joins those records' ids with
 * commas and requests the full game entries, and onGamesLoaded puts those entries into the
 * adapter. The account API and adapter are created in initData, which must run before initView
 * uses them, and createPresenter creates and attaches the presenter.
 */
package com.ld.dianquan.function.me.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.GameClassifyRsp;
import com.ld.dianquan.data.PlayGameRsp;
import com.ld.dianquan.function.find.classify.GameClassifyAdapter;
import com.ld.dianquan.mvp.base.BasePresenter;

import sdk.account.client.api.AccountApi;

import java.util.List;

public class PlayGameFragment extends BaseFragment implements PlayGameContract.GameView {
    @BindView(R.id.rcy_play_game)
    RecyclerView rcyPlayGame;

    private AccountApi accountApi;

    private GameClassifyAdapter classifyAdapter ;

    private PlayGamePresenter presenter;

    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.frag_play_game;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        // Logged-out users trigger no request, so the list stays empty.
        if(accountApi.isLoggedIn()){
            presenter.loadPlayedGames(accountApi.getSession().userId,accountApi.getSession().token);
        }
    }

    @Override
    public void initData() {
        accountApi=new AccountApi();
        rcyPlayGame.setLayoutManager(new LinearLayoutManager(t()));
        classifyAdapter=new GameClassifyAdapter();
        rcyPlayGame.setAdapter(classifyAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPlayedGamesLoaded(List<PlayGameRsp> data) {
        // comma-separated game ids, without the leading comma
        String ids = null;
        StringBuilder builder = new StringBuilder();
        for (PlayGameRsp item : data) {
            builder.append(",");
            builder.append(item.linked_gameid);
            // ids is set only inside the loop, so when data is empty it stays null and
            // loadGamesByIds receives null.
            ids = builder.toString();
        }
        if (ids != null) {
            // Drops the comma added before the first id. For ids 12 and 40 the builder holds
            // ",12,40", and ids becomes "12,40".
            ids = ids.substring(1);
        }
        presenter.loadGamesByIds(ids);
    }

    @Override
    public void onGamesLoaded(List<GameClassifyRsp> data) {
        classifyAdapter.setNewData(data);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new PlayGamePresenter();
        // The view is attached before the presenter is returned, so the presenter's callbacks can
        // reach this fragment.
        presenter.attachView(this);
        return presenter;
    }
}

/*
 * Shows the games a logged-in user has played, in two requests. initData asks the presenter for
 * the played games. onPlayGamesLoaded joins their linked game ids into one comma-separated string
 * and requests those records, and onClassifyLoaded hands the records to a GameClassifyAdapter. The
 * presenter is created in bindRxPresenter and the adapter in configViews; both must exist before
 * initData runs.
 */
package com.ld.mine.game;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.PlayGameRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;

import java.util.List;

//玩过的游戏
public class PlayGameFragment extends BaseFragment implements PlayGameContract.View2 {
    @BindView(R2.id.rcy_play_game)
    RecyclerView rcyPlayGame;
    private PlayGamePresenter presenter8;
    private GameClassifyAdapter classifyAdapter;
    AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_play_game;
    }

    @Override
    public void configViews() {
        accountApi = AccountApiImpl.getInstance();
        rcyPlayGame.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifyAdapter = new GameClassifyAdapter();
        rcyPlayGame.setAdapter(classifyAdapter);
        classifyAdapter.setEmptyView(R.layout.item_empty_common, rcyPlayGame);
    }

    @Override
    public void initData() {
        // When logged out nothing is requested and the list keeps its empty view.
        if (accountApi.isLogin()) {
            presenter8.loadPlayGames(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter8 = new PlayGamePresenter();
        presenter8.attachView(this);
        return presenter8;
    }

    @Override
    public void onPlayGamesLoaded(List<PlayGameRsp> playGameRsps) {
        //组装id
        StringBuilder builder = new StringBuilder();
        String ids8 = null;
        for (PlayGameRsp playGame : playGameRsps) {
            builder.append(",");
            builder.append(playGame.linked_gameid);
            // Each pass prefixes a comma, so ids 3 and 7 build ",3,7", and substring(1) below
            // drops the leading comma to give "3,7". With no games, ids8 stays null and null is
            // passed on.
            ids8 = builder.toString();
        }

        if (ids8 != null) {
            ids8 = ids8.substring(1);
        }
        presenter8.loadClassify(ids8);
    }

    @Override
    public void onClassifyLoaded(List<GameClassifyRsp.RecordsBean> recordsBeans) {
        classifyAdapter.setNewData(recordsBeans);
    }
}

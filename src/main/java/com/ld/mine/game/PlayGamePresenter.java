/*
 * Runs both requests of the played-games flow: listUserPlayGames on the "sdk_service" API and
 * listGamesByIds on "game_service". Each result is handed to the attached view through a private
 * forwarder, so the view must be attached before a request completes.
 */
package com.ld.mine.game;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.PlayGameRsp;

import java.util.List;

public class PlayGamePresenter extends RxPresenter<PlayGameContract.View2> implements PlayGameContract.Presenter {
    @Override
    public void loadPlayGames(String user_id, String login_token) {
        request(api("sdk_service").listUserPlayGames(user_id, login_token), this::notifyPlayGames, false);
    }

    private void notifyPlayGames(List<PlayGameRsp> playGameRsps) {
        view.onPlayGamesLoaded(playGameRsps);
    }

    @Override
    public void loadClassify(String ids8) {
        request(api("game_service").listGamesByIds(ids8), this::notifyClassify, false);
    }

    private void notifyClassify(List<GameClassifyRsp.RecordsBean> recordsBeans) {
        view.onClassifyLoaded(recordsBeans);
    }
}

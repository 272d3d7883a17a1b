/*
 * Contract for the played-games screen. The presenter loads played games for a user id and login
 * token, then loads game records for an id string, and reports each result through the matching
 * View2 callback.
 */
package com.ld.mine.game;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.PlayGameRsp;

import java.util.List;

public interface PlayGameContract {
    interface View2 extends BaseView2 {
        void onPlayGamesLoaded(List<PlayGameRsp> playGames);

        void onClassifyLoaded(List<GameClassifyRsp.RecordsBean> recordsBeans);
    }

    interface Presenter {
        void loadPlayGames(String user_id, String login_token);

        void loadClassify(String ids8);
    }
}

/*
 * Links the new-games screen with its presenter: one call loads a page of new games and another
 * loads the labels, each delivered to the view method of the same name.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.LableRsp;
import com.ld.projectcore.bean.NewGameRsp;

import java.util.List;

public interface INewGameView{
    interface presenter {
        void getNewGame(int page, int pageSize);
        void getLabelList();
    }

    interface view extends BaseView2 {
        void getNewGame(List<NewGameRsp> records);
        void getLabelList(List<LableRsp> rsps);

    }
}

package com.ld.recommend;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.GameClassifyRsp;

import java.util.List;

/**
 * Contract between the game classify screen and its presenter.
 */
public interface IGameClassifyView {
    interface view extends IBaseView {
        void getGameList(List<GameClassifyRsp> gameClassifyRsps);
    }

    interface presenter {
        /**
         * page and pageSize page through the list; id selects the category.
         */
        void getGameList(int page, int pageSize, int id);
    }
}

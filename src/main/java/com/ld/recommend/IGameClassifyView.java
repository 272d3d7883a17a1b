/*
 * Links a category screen with its presenter: getGameList(page, pageSize, id) loads one page,
 * which is delivered back through the view's getGameList.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.GameClassifyRsp;

import java.util.List;

public interface IGameClassifyView {
    interface view extends BaseView2 {
        void getGameList(GameClassifyRsp gameClassifyRsp);
    }

    interface presenter {
        void getGameList(int page, int pageSize, int id);
    }
}

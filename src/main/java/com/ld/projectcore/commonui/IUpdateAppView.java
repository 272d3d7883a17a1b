/*
 * Pairs a presenter lookup of game details by package name with the view callback receiving them.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.GameDetailRsp;

public interface IUpdateAppView {

    interface view extends IBaseView {
        void getGame(GameDetailRsp bean);
    }

    interface presenter {
        void getGame(String packageName);
    }

}

/*
 * Pairs a view that receives the hot app list with a presenter exposing a single loadCommonControl
 * call.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.HotAppRsp;

import java.util.List;

public interface HotAppContract {

    interface HotAppView extends BaseView2 {

        void showHotApps(List<HotAppRsp> hotApps);
    }

    interface Presenter {

        void loadCommonControl();
    }
}

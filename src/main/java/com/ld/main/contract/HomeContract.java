/*
 * Contract between the home presenter and its view: HomeActions starts three loads and HomeView
 * receives the results. Only onCommonControl must be implemented; the card-type and custom-global
 * callbacks default to no-ops.
 */
package com.ld.main.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.CustomGlobal;
import com.ld.projectcore.bean.GlobalData;

import java.util.List;

public interface HomeContract {
    interface HomeActions {
        public void loadCommonControl();

        public void loadCustomGlobal();

        public void loadCardTypeConfig();
    }

    interface HomeView extends BaseView2 {
        public void onCommonControl(GlobalData data);

        public default void onCardTypeConfig(List<CardTypeConfigInfo> configInfos){}

        public default void getCustomGlobal(CustomGlobal customGlobal){}
    }
}

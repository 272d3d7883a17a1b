/*
 * Declares a device view with loadData and retry hooks, and a callback that passes login details,
 * or a tip message with a status.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;

public interface DeviceContract {
    interface DeviceView extends BaseView2 {
        void loadData();

        void retry();
    }


    interface Callback2 {
        void showLoginInfo(String accont, String passwd, String nickName, String headIcon, String komiId, String name);

        void showTip(String msg, int status);
    }
}

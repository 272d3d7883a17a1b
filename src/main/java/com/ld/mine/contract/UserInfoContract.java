/*
 * Pairs a user info view that receives GlobalData or a message string with a listener exposing
 * loadCommonControl.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.GlobalData;

public interface UserInfoContract {

    interface UserInfoView extends BaseView2 {

        void showUserInfo(GlobalData userRsp);

        void showMessage(String msg);
    }


    interface ActionListener {
        void loadCommonControl();
    }
}

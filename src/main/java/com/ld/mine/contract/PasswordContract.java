/*
 * Declares a password view that shows loading and an account's nickname and number, and a
 * presenter with loadCommonControl.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;

public interface PasswordContract {

    interface PasswordView extends BaseView2 {

        void showLoading();

        void showAccountInfo(String nickName,String account);
    }


    interface Presenter {
        void loadCommonControl();
    }
}

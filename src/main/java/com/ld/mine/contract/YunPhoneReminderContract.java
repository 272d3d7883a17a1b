package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.PhoneRsp;

/**
 * The cloud-phone reminder settings: the WeChat push switch (1 on) and the account's phones it
 * reminds about.
 */
public interface YunPhoneReminderContract {

    interface View2 extends BaseView2 {
        void showPushState(int pushState);

        void showLoading(boolean isShow);

        /** Asks for the phone list again. */
        void refreshData();

        void showPhoneList(PhoneRsp result);
    }

    interface Presenter {
        void loadPhoneList();

        /** The push state from the account's settings, then the phone list again. */
        void refreshData();

        void updatePushState(int pushState);
    }
}

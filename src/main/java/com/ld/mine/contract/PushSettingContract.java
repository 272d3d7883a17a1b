/*
 * Defines the view and presenter for push settings. The presenter receives close, save and switch
 * actions as well as per-type enable requests. The view gets back the settings list, switch and
 * enable results keyed by push type, an int bit value, account and phone details, an error
 * message, and a default state.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PushSettingBean;

import java.util.List;

public interface PushSettingContract {

    interface PushSettingView extends BaseView2 {
        void showPushSettings(List<PushSettingBean> list);
        void showSwitchResult(int pushType, boolean isOpen);
        void showPushEnabled(int pushType, boolean isOpen);
        void showPushType(int bit);
        void showAccountResult(String account, String name);
        void showError(String errorMsg);
        void showDefault();
        void showPhone(PhoneRsp phoneRsp);
    }

    interface Presenter {
        void loadCommonControl();

        void onClose();

        void onSave();

        void setPushEnabled(int pushType, boolean isOpen);

        void onSwitchChanged(int bit);
    }
}

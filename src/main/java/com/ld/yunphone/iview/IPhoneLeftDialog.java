/*
 * Contract for a dialog's paged device list: one request taking a boxed, nullable groupId and a
 * progress flag, answered either by a PhoneRsp or by an error callback with code, message and a
 * userId.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PhoneRsp;

public interface IPhoneLeftDialog {


    public interface view extends IBaseView {
        void getYunPhone(PhoneRsp phoneRsp);
        void getYunPhoneError(String code, String error, String userId);
    }

    public interface presenter {
        void getYunPhoneList(String token, String userId, int current , int size, Integer groupId, int system,boolean isShowProgress);
    }
}

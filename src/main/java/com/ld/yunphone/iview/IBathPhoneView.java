/*
 * Contract for a device-grouping screen: a paged device query plus saving, deleting and filling
 * groups, whose outcomes all return through getResult.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PhoneRsp;

public interface IBathPhoneView {

    public interface view extends IBaseView {
        /**
         * BathPhonePresenter sends type 0 for save, 1 for delete and 2 for adding devices.
         */
        void getResult(int type, String error);
        void getYunPhone(PhoneRsp phoneRsp);
    }

    public interface presenter {
        void getYunPhone(String token, String userId, int current, int size, Integer groupId, int system);
        void groupSave(String token, String userId, String deviceIds, int groupId);
        void groupDelete(String token, String userId, int groupId);
        void groupYunDevices(String token, String userId, String deviceIds, int groupId);
    }
}

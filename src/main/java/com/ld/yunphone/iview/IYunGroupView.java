/*
 * Group-management contract: groupSave is overloaded, either putting device ids into a group id or
 * saving a group by name; groups can also be listed, deleted and filled, and the view receives a
 * typed result, the group list or an error.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.GroupRsps;

import java.util.List;

public interface IYunGroupView {
    public interface view extends IBaseView {
        void getResult(int type, String error);
        void getYunGroup(List<GroupRsps.DataBean> data);
        void getError(String code, String error);
    }

    public interface presenter {
        void groupSave(String token, String userId, String deviceIds, int groupId);
        void groupSave(String token,String userId,String groupName);
        void groupList(String token, String userId, String appId);
        void groupDelete(String token, String userId, int groupId);
        void groupYunDevices(String token, String userId, String deviceIds, int groupId);
    }
}

/*
 * Saves, deletes and fills device groups through default_service with the session credentials.
 * Each success goes to showGroupChange with an action code: 0 for a save, 1 for a delete and 2 for
 * adding devices. No failure handler is passed, so failures are left to request.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.bean.GroupManageChangeBean;
import com.ld.yunphone.contract.GroupChangeContract;

public class GroupManagePresenter extends RxPresenter<GroupChangeContract.View2> implements GroupChangeContract.Presenter {


    private void onChangeSuccess() {
        view.showGroupChange(0, "成功", null);
    }

    @Override
    public void applyGroupChange(String groupName, int groupId) {
        request(api("default_service").saveDeviceGroup(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), groupName, groupId),
                () -> onChangeSuccess(),
                false);
    }

    private void onDeleteSuccess(int groupId) {
        // Only a deletion passes a bean, which carries the deleted group id with 1.
        view.showGroupChange(1, "成功", new GroupManageChangeBean(groupId,1));
    }

    @Override
    public void deleteGroup(int groupId) {
        request(api("default_service").deleteDeviceGroup(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), groupId),
                () -> onDeleteSuccess(groupId),
                false);
    }

    private void onRevertSuccess() {
        view.showGroupChange(2, "成功", null);
    }

    @Override
    public void revertGroupChange(String deviceId, int groupId) {
        // Calls addDevicesToGroup with the device id string and the group id.
        request(api("default_service").addDevicesToGroup(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceId,
                groupId),
                () -> onRevertSuccess(),
                false);
    }
}

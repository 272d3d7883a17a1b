/*
 * Sends device-group requests: listing groups, creating one, moving devices into a group, saving a
 * group and setting the group mode. The listing uses executeRequestAndCheck with options built per
 * call. The other calls use the request helpers with a success handler that reports code 0 to
 * view.showGroupOperationResult.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.contract.GroupManageContract;

import java.util.List;

/**
 * 设备列表分组相关操作Presenter管理类
 */
public class GroupPresenter extends RxPresenter<GroupManageContract.View2> implements GroupManageContract.Presenter {
    public static final int DEFAULT_CODE = 123456;

    @Override
    public void setGroupEnabled(String deviceIds, boolean isAdd) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        // isAdd only decides whether the status view is shown. Both error forms below are also
        // written to the log.
        options.showStatusView = isAdd;
        options.dataCallback = tags -> showGroupList((List) tags);
        options.otherStateListener = this::showGroupError;
        options.errorCallback = this::showNetworkError;
        executeRequestAndCheck(api("default_service").listDeviceGroups(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceIds, 1), options);
    }

    private void showGroupList(List tags) {
        view.showGroups(tags);
    }

    private void showGroupError(String code, String msg) {
        view.showGroupMessage(code, msg);
        LogUtils.log("获取分组出错code=" + code + ";" + msg);
    }

    /**
     * A failure carries only a message, so the view gets an empty code and the message prefixed
     * with a fixed network-error text.
     */
    private void showNetworkError(String error) {
        view.showGroupMessage("", "网络好像开小差了." + error);
        LogUtils.log("获取分组出错error" + error);
    }

    @Override
    public void createGroup(final String name) {
        // createGroup uses request and a no-argument success handler. The other operations use
        // requestQueued and handlers that take the response and ignore it.
        request(api("default_service").renameDeviceGroup(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), name),
                this::onCreateSuccess,
                false);
    }

    /**
     * Reports success for createGroup; it loads nothing.
     */
    private void onCreateSuccess() {
        view.showGroupOperationResult(0, "成功");
    }

    private void onEmptyResult(Object objectBeanBaseEntity) {
        // moveGroup reports success with an empty message, unlike the other group operations,
        // which send "成功".
        view.showGroupOperationResult(0, "");
    }

    @Override
    public void moveGroup(String deviceIds, int model) {
        requestQueued(api("default_service").addDevicesToGroup(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceIds, model),
                this::onEmptyResult, false);
    }

    private void onUpdateSuccess(Object objectBeanBaseEntity) {
        view.showGroupOperationResult(0, "成功");
    }

    @Override
    public void updateGroupSort(final String name, int edit) {
        requestQueued(api("default_service").saveDeviceGroup(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), name, edit), this::onUpdateSuccess, false);
    }

    private void onBindSuccess(Object objectBeanBaseEntity) {
        view.showGroupOperationResult(0, "成功");
    }

    @Override
    public void loadGroups(int mode) {
        requestQueued(api("default_service").setGroupMode(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), mode), this::onBindSuccess, false);
    }

}

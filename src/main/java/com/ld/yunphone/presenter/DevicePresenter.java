/*
 * Sends device requests for the signed-in user to the "default_service" API and passes each result
 * to the View2 view. Every call reads the user id and token from the UserSession singleton at call
 * time, so it always uses the current session. Loading and the replaceDevice call hand their typed
 * record straight to a view method. The edit, reboot and reset calls build RequestOptions that
 * route success to a view refresh or tip and send error messages to a toast. The class keeps no
 * state of its own besides the inherited view.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.contract.DeviceOperationContract;

public class DevicePresenter extends RxPresenter<DeviceOperationContract.View2> implements DeviceOperationContract.Presenter {

    /**
     * 加载设备
     */
    @Override
    public void loadDevice(int id) {
        // Fetches one device by id and hands the returned record to showDeviceDetail; the trailing
        // false goes to the inherited request unchanged.
        request(api("default_service").getDeviceInfo(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        id),
                this::showDeviceDetail, false);
    }

    private void showDeviceDetail(PhoneRsp.RecordsBean data) {
        view.onRecordSelected(data);
    }

    @Override
    public void removeDevice(int uid) {

        // Calls replaceDevice with the given uid. The typed record on success goes to
        // showDeviceRecord, and any other state only toasts its message while ignoring the code.
        // No errorCallback is set here, unlike the edit, reboot and reset calls below.
        RequestOptions<PhoneRsp.RecordsBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = false;
        // The cast fixes the DataCallback type that the method reference must match.
        options.dataCallback = (DataCallback<PhoneRsp.RecordsBean>) this::showDeviceRecord;
        options.otherStateListener = DevicePresenter::showRecordError;
        executeRequestAndCheck(api("default_service").replaceDevice(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), uid), options);

    }

    private void showDeviceRecord(PhoneRsp.RecordsBean data) {
        view.showRecord(data);
    }

    private static void showRecordError(String code, String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void renameDevice(int uid, String code, String phoneCode) {

        // Sends editDevice with uid, code and phoneCode. On success the view is asked to refresh
        // instead of being given the response body.
        RequestOptions<Object> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = this::onOperationSuccess;
        options.errorCallback = ToastHelper::showToast;
        options.otherStateListener = DevicePresenter::showOperationError;
        // These actions use request with RequestOptions, while detail and record use
        // executeRequestAndCheck.
        request(api("default_service").editDevice(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(), uid, code, phoneCode),
                options);

    }

    /**
     * The response is not read; success only triggers view.onRefresh.
     */
    private void onOperationSuccess(Object data) {
        view.onRefresh();
    }

    private static void showOperationError(String code, String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void setDeviceState(String uid, int deviceId) {
        RequestOptions<Object> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.progressMessage = "正在重启...";
        // The lambda captures uid, so the success handler receives the uid string together with
        // the server result.
        options.dataCallback = (Object result) -> showRebootResult(uid, result);
        options.errorCallback = ToastHelper::showToast;
        options.otherStateListener = DevicePresenter::showRebootError;
        request(api("default_service").rebootDevices(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(), uid),
                options);
    }

    /**
     * Only the captured uid string reaches view.showTip.
     */
    private void showRebootResult(String data, Object tips) {
        view.showTip(data);
    }

    private static void showRebootError(String code, String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void changeDeviceGroup(String uid, int id) {
        RequestOptions<Object> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.progressMessage = "正在恢复出厂...";
        // Has the same shape as the reboot request but calls resetDevices with its own progress
        // text; the lambda again captures uid for the success handler.
        options.dataCallback = (Object result) -> showRestoreResult(uid, result);
        options.errorCallback = ToastHelper::showToast;
        options.otherStateListener = DevicePresenter::showRestoreError;
        request(api("default_service")
                .resetDevices(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), uid),
                options);
    }

    /**
     * On success, the captured uid is what gets passed to view.showErrorTip.
     */
    private void showRestoreResult(String uid, Object tips) {

        view.showErrorTip(uid);

    }

    private static void showRestoreError(String code, String message) {
        ToastHelper.showToast(message);
    }

}

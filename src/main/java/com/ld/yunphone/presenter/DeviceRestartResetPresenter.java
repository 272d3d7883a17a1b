/*
 * Sends a reboot or a reset for a device id string with the session credentials. onConfirm reboots
 * and onCancel resets. Each outcome goes to showDialogResult with 1 as the last argument for a
 * reboot and 2 for a reset. Full success reports code 0, batch failure reports -1, and per-item
 * results pass the server's code through.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.ConfirmContract;

public class DeviceRestartResetPresenter extends RxPresenter<ConfirmContract.View2> implements ConfirmContract.Presenter {


    @Override
    public void onConfirm(String deviceIds) {
        request(api("default_service").rebootDevices(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceIds),
                () -> onRestartSuccess(),
                result -> onRestartBatchFailed(result),
                (code,msg) -> onRestartItemResult(code,msg),
                "重启中...");
    }

    private void onRestartSuccess() {
        view.showDialogResult(0, "成功", 1);
    }

    /**
     * The failure text is ignored and a fixed batch-failure message is shown.
     */
    private void onRestartBatchFailed(String result) {
        view.showDialogResult(-1, "批量重启失败", 1);
    }

    private void onRestartItemResult(String code, String msg) {
        // The server code must parse as an int, or Integer.parseInt throws NumberFormatException
        // inside this callback.
        view.showDialogResult(Integer.parseInt(code), msg, 1);
    }

    @Override
    public void onCancel(String deviceIds) {
        request(api("default_service").resetDevices(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceIds),
                () -> loadCommonControl(),
                result -> onResetBatchFailed(result),
                (code,msg) -> onResetItemResult(code, msg),
                "重置中...");
    }

    private void loadCommonControl() {
        view.showDialogResult(0, "成功", 2);
    }

    private void onResetBatchFailed(String result) {
        view.showDialogResult(-1, "批量重置失败", 2);
    }

    private void onResetItemResult(String code, String msg) {
        // Same parsing rule as the reboot item handler, but tagged 2 for a reset.
        view.showDialogResult(Integer.parseInt(code), msg, 2);
    }

}

/*
 * Runs the device transfer flow in three parts. It queries transfer verification status, submits
 * the transfer with a trade password, and checks whether the user has a trade password set.
 * submitVerifyCode sends a string map and interprets the JSON result by its shape; on a numeric
 * result it removes the transferred devices through DeviceManager. Every transfer outcome, success
 * included, reaches the view through showVerifyError with a code that tells the outcomes apart.
 */
package com.ld.yunphone.presenter;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.TransferVerifyStatusInfo;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.contract.TransferVerifyContract;

import java.util.HashMap;
import java.util.Map;

public class TransferVerifyPresenter extends RxPresenter<TransferVerifyContract.View2> implements TransferVerifyContract.Presenter {
    private static final String TAG = "TransferVerify";

    @Override
    public void submitVerifyCode(String deviceIds, String buyer, String tradePwd) {
        // Logs only whether deviceIds and buyer are present, not their values; the token and trade
        // password are left out of the log.
        LogUtils.log(TAG, "transferDevice request: deviceIdsPresent=" + !TextUtils.isEmpty(deviceIds)
                + ", buyerPresent=" + !TextUtils.isEmpty(buyer)
                + ", version=" + "2");

        RequestOptions<JsonElement> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.progressMessage = "正在转移...";
        // Captures deviceIds so the result handler knows which devices to remove.
        options.dataCallback = (JsonElement result) -> handleTransferResult(deviceIds, result);
        // Plain request errors reach the view as a failed transfer ("-1").
        options.errorCallback = message -> showTransferError("-1", "请求出错，请稍后重试");
        options.otherStateListener = this::showTransferError;

        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("token", UserSession.getInstance().getToken());
        params.put("deviceIds", deviceIds);
        params.put("buyer", buyer);
        params.put("tradePwd", tradePwd);
        // The literal version "2" also appears in the log line above, so both must be changed
        // together.
        params.put("version", "2");

        executeRequestAndCheck(api("default_service").transferDevice(params), options);
    }

    /**
     * Classifies the response by its JSON shape. A null body is ignored. An object is passed on as
     * its JSON text with code "VERIFY". A number is treated as success: the devices are removed
     * and code "0" is sent with the number as text. Anything else, such as a string or an array,
     * reports code "-1" with a generic message.
     */
    private void handleTransferResult(String deviceIds, JsonElement data) {
        if (data == null) {
            return;
        }
        if (data.isJsonObject()) {
            if (view != null) {
                view.showVerifyError("VERIFY", data.toString());
            }
            return;
        }
        if (isNumericResult(data)) {
            // Removal runs before the view is notified, and it still runs when the view is null.
            DeviceManager.INSTANCE.batchRemoveDevice(deviceIds);
            if (view != null) {
                view.showVerifyError("0", data.toString());
            }
            return;
        }
        if (view != null) {
            view.showVerifyError("-1", "验证数据异常，请稍后重试");
        }
    }

    private void showTransferError(String code, String message) {
        if (view != null) {
            view.showVerifyError(code, message);
        }
    }
    @Override
    public void sendVerifyCode(String deviceIds) {

        // Queries verification status for deviceIds. The status object goes to the view, while
        // plain errors and coded states both end in view.showVerifyMessage with the message only.
        RequestOptions<TransferVerifyStatusInfo> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.progressMessage = "正在查询验证状态...";
        options.dataCallback = this::showVerifyStatus;
        options.errorCallback = this::showVerifyError;
        options.otherStateListener = this::showVerifyMessage;

        executeRequestAndCheck(api("default_service").getTransferVerifyStatus(deviceIds,
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken()), options);
    }

    private void showVerifyStatus(TransferVerifyStatusInfo info) {
        if (view != null) {
            view.showVerifyStatus(info);
        }
    }

    private void showVerifyError(String message) {
        if (view != null) {
            view.showVerifyMessage(message);
        }
    }

    private void showVerifyMessage(String code, String message) {
        if (view != null) {
            view.showVerifyMessage(message);
        }
    }

    /**
     * Returns true only for a JSON number primitive; a string holding digits, such as "5", does
     * not count.
     */
    private boolean isNumericResult(JsonElement data) {
        return data.isJsonPrimitive() && data.getAsJsonPrimitive().isNumber();
    }

    @Override
    public void loadCommonControl() {
        int channel = com.ld.projectcore.ChannelHelper.getChannelId();//渠道
        int subChannel = com.ld.projectcore.ChannelHelper.getSunChannelId();//子渠道
        // Passes the user id but no token to getGlobalData, and the view receives only the
        // hasTradePwd field.
        request(api("default_service")
                .getGlobalData("CPH", UserSession.getInstance().getUserId(), channel, subChannel),
                this::showTradePwdStatus, false, true);
    }

    private void showTradePwdStatus(GlobalData data) {
        view.showStatusCode(data.hasTradePwd);
    }
}

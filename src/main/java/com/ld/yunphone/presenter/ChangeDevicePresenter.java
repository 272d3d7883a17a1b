/*
 * Submits a device-replacement request and turns the response into a success or failure callback
 * on the view. The enum maps each replacement reason to a fixed string code, while onSwitchResult
 * receives the reason as an int desKind.
 */
package com.ld.yunphone.presenter;

import android.text.TextUtils;

import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.view.DeviceChangeCallbacks;

/**
 * 设备更换表单提交
 */
public class ChangeDevicePresenter extends RxPresenter<DeviceChangeCallbacks.ChangeDeviceCallback> implements DeviceChangeCallbacks.SwitchResultCallback {
    /**
     * The reasons carry the codes "1" through "6" in declaration order, read through getValue.
     */
    public enum ChangeDeviceType {
        IP_CHANGE("1"),
        YUNPHONE_FREEZES_OR_MALFUNCTIONS("2"),
        YUNPHONE_MAINTENANCE("3"),
        SOFTWARE_EXCEPTION("4"),
        SOFTWARE_COMPATIBLE("5"),
        OTHER("6");
        private final String value;

        ChangeDeviceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public void onSwitchResult(final String deviceIds, final int desKind, int resType, String content) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.progressMessage = "更换中...";
        // beanCallback receives the whole bean, so the code check is done here. With code "0",
        // results is preferred and data is the fallback; e.g. results null and data D gives
        // onChangeSuccess(D, ...).
        options.beanCallback = objectBaseBean -> {
            if (TextUtils.equals("0", objectBaseBean.code)) {
                ChangeDeviceRsp results = (ChangeDeviceRsp) objectBaseBean.results;
                if (results == null) {
                    view.onChangeSuccess((ChangeDeviceRsp) objectBaseBean.data, objectBaseBean.getRealMSg(),objectBaseBean.code );
                } else {
                    view.onChangeSuccess(results, objectBaseBean.getRealMSg(),objectBaseBean.code );
                }
                // Only the code "0" branch removes the devices from DeviceManager, and it does so
                // after the view has been told. The non-"0" success path below leaves them in
                // place.
                DeviceManager.INSTANCE.batchRemoveDevice(deviceIds);
            } else {
                // 非成功码但返回了data时，仍按更换成功回调
                if (objectBaseBean.data != null) {
                    view.onChangeSuccess((ChangeDeviceRsp) objectBaseBean.data, objectBaseBean.getRealMSg(),objectBaseBean.code );
                } else {
                    view.onChangeFailed(objectBaseBean.code, objectBaseBean.getRealMSg());
                }
            }

        };
        executeRequestAndCheck(api("default_service").batchReplaceDevices(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceIds, desKind, resType, content), options);
    }
}

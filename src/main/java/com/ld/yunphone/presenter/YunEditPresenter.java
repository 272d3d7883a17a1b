/*
 * Backs an edit screen for one cloud phone: it installs apps, loads the phone's info, replaces the
 * phone and reboots it. Most actions use request with a success lambda. getPhoneInfo uses
 * RequestOptions so that a failure message reaches the view.
 */
package com.ld.yunphone.presenter;

import com.google.gson.JsonArray;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.iview.IYunEditView;

public class YunEditPresenter extends RxPresenter<IYunEditView.view> implements IYunEditView.presenter{
    public static final int SUCCESSCODE = 0;

    @Override
    public void getYunInstall(JsonArray array) {
        // The callback is null, so the install result is never passed to the view.
        request(api("default_service").installCphApps(array), null, false);
    }

    @Override
    public void getPhoneInfo(String uid, String token, int deviceId) {
        RequestOptions<PhoneRsp.RecordsBean> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = false;
        // Null info is dropped. On failure, getPhoneError receives only the message, not the code.
        bean.dataCallback = recordsBean -> {
            if (recordsBean!=null){
                view.getPhoneInfo(recordsBean);
            }
        };
        bean.otherStateListener = (code, msg) -> view.getPhoneError(msg);
        executeRequestAndCheck(api("default_service").getDeviceInfo(uid, token, deviceId), bean);
    }

    @Override
    public void changePhone(String uid, String token, int deviceId) {
        // The replaced record is ignored, and the view only learns that the swap succeeded.
        request(api("default_service").replaceDevice(uid, token, deviceId), bean -> view.changePhone(), false);
    }

    @Override
    public void requestOrderReboot(String uid, String token, String deviceIds) {
        request(api("default_service").rebootDevices(uid, token, deviceIds), () -> view.requestOrderReboot(), false);
    }
}

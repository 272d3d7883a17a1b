/*
 * Runs the grouping screen's requests on default_service through the RequestOptions and request
 * helpers, reporting to the view field. Listing maps to listMyDevices; saving, deleting and adding
 * devices each report success through getResult with their own type, 0, 1 and 2, and a fixed 成功
 * text.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.iview.IBathPhoneView;

import io.reactivex.BackpressureStrategy;

public class BathPhonePresenter extends RxPresenter<IBathPhoneView.view> implements IBathPhoneView.presenter {


    @Override
    public void getYunPhone(String token, String userId, int current, int size, Integer groupId, int system) {
        RequestOptions<PhoneRsp> presenterBean = new RequestOptions<>();
        presenterBean.showMessage = false;
        presenterBean.showProgressDialog = false;
        presenterBean.dataCallback = rsps -> {
            view.getYunPhone(rsps);
        };
        // Non-success states and thrown errors are only logged, so the view gets no failure
        // callback for this list.
        presenterBean.otherStateListener = (code, error)->{
            LogUtils.e("获取云手机出错code="+code+";"+error);
        };
        presenterBean.errorCallback = throwable -> {
            LogUtils.e("获取云手机出错error" + throwable);
        };

        // size goes before current in listMyDevices, and a null groupId stays null while 5 becomes
        // "5"; the call is turned into a Flowable that keeps only the latest item under
        // backpressure.
        executeRequestAndCheck(api("default_service").listMyDevices(token, userId, "", "", 0,
                groupId == null ? null : String.valueOf(groupId), 0, size, current)
                .toFlowable(BackpressureStrategy.LATEST), presenterBean);
    }

    @Override
    public void groupSave(String token, String userId, String deviceIds, int groupId) {
        request(api("default_service").saveDeviceGroup(token, userId, deviceIds, groupId),
                () -> view.getResult(0, "成功"), false);
    }

    @Override
    public void groupDelete(String token, String userId, int groupId) {
        // Delete expects no response body.
        request(api("default_service").deleteDeviceGroup(token, userId, groupId),
                () -> view.getResult(1, "成功"), false);
    }

    @Override
    public void groupYunDevices(String token, String userId, String deviceIds, int groupId) {
        request(api("default_service").addDevicesToGroup(token, userId, deviceIds, groupId),
                () -> view.getResult(2, "成功"), false);
    }
}

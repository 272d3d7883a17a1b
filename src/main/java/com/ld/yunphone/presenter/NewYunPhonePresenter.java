/*
 * Serves a device-list screen from default_service: a paged device query, a group list and sale
 * info, each delivered to the view field. The two list requests use RequestOptions with tip
 * messages off; only the device query reports non-success states to the view, while group errors
 * and thrown errors are just logged.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.iview.INewYunPhoneView;

import java.util.List;

import io.reactivex.BackpressureStrategy;

public class NewYunPhonePresenter extends RxPresenter<INewYunPhoneView.view> implements INewYunPhoneView.presenter {
    @Override
    public void getYunPhoneList(String token, String userId, int current, int size, Integer groupId, int system, boolean isShowProgress) {
        RequestOptions<PhoneRsp> presenterBean = new RequestOptions<>();
        presenterBean.showMessage = false;
        presenterBean.showProgressDialog = isShowProgress;
        presenterBean.dataCallback = rsps -> {
            view.getYunPhone(rsps);
        };
        presenterBean.otherStateListener = (code, error)->{
            view.getYunPhoneError(code,error,userId);
            LogUtils.e("获取云手机出错code="+code+";"+error);
        };
        presenterBean.errorCallback = throwable -> {
            LogUtils.e("获取云手机出错error" + throwable);
        };

        // Same mapping as the grouping presenter: size precedes current, a groupId of 7 is sent as
        // "7" and null stays null; the result becomes a Flowable keeping the latest item.
        executeRequestAndCheck(api("default_service").listMyDevices(token, userId, "", "", 0,
                groupId == null ? null : String.valueOf(groupId), 0, size, current)
                .toFlowable(BackpressureStrategy.LATEST), presenterBean);
    }

    @Override
    public void groupList(String token, String userId, String appId) {
        RequestOptions<List<GroupRsps.DataBean>> presenterBean = new RequestOptions<>();
        presenterBean.showMessage = false;
        presenterBean.showProgressDialog = false;
        presenterBean.dataCallback = rsps -> {
            LogUtils.e("获取分组 result="+rsps.toString());
            view.getYunGroup(rsps);
        };
        presenterBean.otherStateListener = (code, error)->{
            LogUtils.e("获取分组出错code="+code+";"+error);
        };
        presenterBean.errorCallback = throwable -> {
            LogUtils.e("获取分组出错error" + throwable);
        };

        executeRequestAndCheck(api("default_service").listDeviceGroups(token, userId, appId, 0), presenterBean);
    }

    @Override
    public void getSaleInfo() {
        // The lambda forwards the sale body straight to the view; the helper is called with false,
        // as in the grouping presenter's requests.
        request(api("default_service").getSaleInfo(), sale -> view.getSaleInfo(sale), false);
    }

}

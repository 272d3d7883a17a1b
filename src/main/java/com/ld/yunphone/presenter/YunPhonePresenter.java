/*
 * Drives the main cloud phone screen: it pages through the account's phones and lists groups. It
 * also runs batch reboot, reset and grouping, renames and replaces a phone, and loads sale info.
 * Listing and grouping use RequestOptions with separate handlers for data, non-success codes and
 * errors. The other actions mostly use request, and the batch ones report success through
 * getResult with code 0. Every call goes to the default service. All of them send the caller's uid
 * and token, except getSaleInfo, which sends neither.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.iview.IYunPhoneView;

import java.util.List;

import io.reactivex.BackpressureStrategy;

public class YunPhonePresenter extends RxPresenter<IYunPhoneView.view> implements IYunPhoneView.presenter {
    /**
     * Its callers pass (uid, token, page size, page, null, group): a page of the account's phones
     * in that group (0: all of them).
     */
    @Override
    public void getYunPhoneList(String uid, String token, int pageSize, int pageIndex, Integer active, int groupId, boolean isShow) {
        RequestOptions<PhoneRsp> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = isShow;
        bean.dataCallback = rsp -> view.getYunPhone(rsp);
        bean.otherStateListener = (code, msg) -> {
            view.getYunPhoneError(code, msg, token);
            LogUtils.e("获取云手机出错code=" + code + ";" + msg);
        };
        // Errors are only logged here. In groupList, by contrast, the view's getError is called.
        bean.errorCallback = error -> LogUtils.e("获取云手机出错error" + error);
        // groupId goes as text (5 becomes "5") between fixed blanks and zeros, followed by
        // pageSize and pageIndex. With LATEST, only the newest page is kept if the consumer lags.
        executeRequestAndCheck(api("default_service").listMyDevices(uid, token, "", "", 0, String.valueOf(groupId), 0,
                pageSize, pageIndex).toFlowable(BackpressureStrategy.LATEST), bean);
    }

    @Override
    public void groupList(String uid, String token, String groupName) {
        RequestOptions<List<GroupRsps.DataBean>> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = false;
        bean.dataCallback = list -> {
            LogUtils.e("获取分组 result=" + list.toString());
            view.getYunGroup(list);
        };
        bean.otherStateListener = (code, msg) -> {
            view.getError(code, msg);
            LogUtils.e("获取分组出错code=" + code + ";" + msg);
        };
        // An error becomes a getError call with an empty code, so network failures reach the view
        // the same way status failures do.
        bean.errorCallback = error -> {
            view.getError("", "网络好像开小差了." + error);
            LogUtils.e("获取分组出错error" + error);
        };
        executeRequestAndCheck(api("default_service").listDeviceGroups(uid, token, groupName, 0), bean);
    }

    @Override
    public void batchReboot(String uid, String token, String deviceIds) {
        DataCallback<Object> executedSuccess = new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showSingleToast("操作成功");
            }
        };
        // Success goes to the view's getResult with code 0 and a fixed text, as in batchReset and
        // groupYunDevices.
        request(api("default_service").rebootDevices(uid, token, deviceIds), () -> view.getResult(0, "成功"), false);
    }

    @Override
    public void batchReset(String uid, String token, String deviceIds) {
        request(api("default_service").resetDevices(uid, token, deviceIds), () -> view.getResult(0, "成功"), false);
    }

    @Override
    public void groupYunDevices(String uid, String token, String deviceIds, int groupId) {
        request(api("default_service").addDevicesToGroup(uid, token, deviceIds, groupId),
                () -> view.getResult(0, "成功"), false);
    }

    @Override
    public void setPhoneRemark(String uid, String token, int deviceId, String alias, String note) {
        request(api("default_service").editDevice(uid, token, deviceId, alias, note), () -> view.setPhoneRemark(), false);
    }

    @Override
    public void getReplace(String uid, String token, int deviceId) {
        RequestOptions<PhoneRsp.RecordsBean> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = false;
        // The replaced record is ignored, and here the view's getReplace takes no arguments.
        bean.dataCallback = recordsBean -> {
            view.getReplace();
        };
        // Non-success replies only show their message in a toast.
        bean.otherStateListener = (code, msg) -> ToastUtils.showSingleToast(msg);
        executeRequestAndCheck(api("default_service").replaceDevice(uid, token, deviceId), bean);
    }

    @Override
    public void getSaleInfo() {
        // Sale info is requested without a uid or token.
        request(api("default_service").getSaleInfo(), info -> view.getSaleInfo(info), false);
    }
}

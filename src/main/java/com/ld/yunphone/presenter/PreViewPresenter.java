/*
 * Drives a single-phone preview screen: it loads the phone's details and price list, and it
 * replaces, renames, renews, restarts and resets the phone. Each action is one request to the
 * default service, and its result goes back to the view. The simple calls use request with a
 * success lambda. Replace and renew use RequestOptions so that non-success codes get their own
 * handling. Restart and reset read the user id and token from UserSession instead of taking them
 * as arguments.
 */
package com.ld.yunphone.presenter;

import android.view.View;

import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.iview.IPreview;

public class PreViewPresenter extends RxPresenter<IPreview.view> implements IPreview.presenter {
    @Override
    public void getPhoneInfo(String uid, String token, int deviceId) {
        request(api("default_service").getDeviceInfo(uid, token, deviceId), rsp -> view.getPhoneInfo(rsp), false);
    }

    @Override
    public void getYunPP(String uid, String token, int priceType, int cardType, View view) {
        // Prices are asked for with the card type as text, then fixed "0" and 1, the ids from
        // ChannelHelper, and 10. The View argument is handed back unchanged with the list.
        // this.view is needed because the parameter named view hides the presenter's field.
        request(api("default_service").listCphPrices(uid, priceType, String.valueOf(cardType), "0", 1,
                ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId(), 10), list -> this.view.getYunPP(list, view), false);
    }

    @Override
    public void getReplace(String uid, String token, int deviceId) {
        RequestOptions<PhoneRsp.RecordsBean> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = false;
        bean.dataCallback = recordsBean -> view.getReplace(recordsBean);
        // A non-success reply only shows its message in a toast, and the view gets no callback.
        bean.otherStateListener = (code, msg) -> ToastUtils.showSingleToast(msg);
        executeRequestAndCheck(api("default_service").replaceDevice(uid, token, deviceId), bean);
    }

    @Override
    public void setPhoneRemark(String uid, String token, int deviceId, String alias, String note) {
        request(api("default_service").editDevice(uid, token, deviceId, alias, note), () -> view.setPhoneRemark(), false);
    }

    @Override
    public void getPhoneRenew(String uid, String token, int priceId, String deviceIds) {
        RequestOptions<YunPhonePayBean> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = true;
        // A null pay bean is dropped, so getPhoneBuy is only called with a real order.
        bean.dataCallback = yunPhonePayBean -> {
            if (yunPhonePayBean != null) {
                view.getPhoneBuy(yunPhonePayBean);
            }
        };
        // Non-success codes go to the view's payError instead of a toast.
        bean.otherStateListener = (code, msg) -> view.payError(code, msg);
        executeRequestAndCheck(api("default_service").renewDevice(uid, token, priceId, deviceIds, 0), bean);
    }

    /** Restarts the device; the card type is not sent. */
    public void restartDevice(String deviceIds, int cardType) {
        request(api("default_service").rebootDevices(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), deviceIds), () -> view.onRestartSuccess(), false);
    }

    /** Resets the device to factory state; the card type is not sent. */
    public void resetDevice(String deviceIds, int cardType) {
        request(api("default_service").resetDevices(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), deviceIds), () -> view.onResetSuccess(), false);
    }
}

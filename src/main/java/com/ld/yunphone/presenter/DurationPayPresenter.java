/*
 * Loads renewal prices, creates a renewal order that may use a coupon, and loads user info for the
 * duration-change screen, each through default_service with the session user. Prices and orders go
 * to the view. Order failures pass the server code and message to showDurationError.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.bean.DurationChangeRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.ChannelHelper;
import com.ld.yunphone.contract.DurationChangeContract;

import java.util.List;

public class DurationPayPresenter extends RxPresenter<DurationChangeContract.View2> implements DurationChangeContract.Presenter {


    /**
     * The caller's duration is handed to the view as its order type; it is never sent to the
     * server.
     */
    private void showDevices(int orderType, List prices) {
        view.showDurationPrices(prices, orderType);
    }

    @Override
    public void changeDuration(int deviceId, int price, int duration) {
        // The price is sent as a string. The other literal arguments and the channel ids are the
        // same on every call.
        request(api("default_service").listCphPrices(UserSession.getInstance().getUserId(), deviceId, String.valueOf(price), "0", 2,
                ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId(),10),
                prices -> showDevices(duration, prices),
                false);
    }

    @Override
    public void changeDurationWithCoupon(int deviceId, String couponCode, int couponType) {
        // The options suppress the generic message and show a progress dialog. Non-success states
        // go to onPayFailed, and renewDevice's last argument is the literal 0.
        RequestOptions<YunPhonePayBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = bean -> onPayOrderCreated(bean);
        options.otherStateListener = (code, message) -> onPayFailed(code, message);
        executeRequestAndCheck(api("default_service").renewDevice(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), deviceId, couponCode, 0),
                options);
    }

    private void onPayOrderCreated(YunPhonePayBean bean) {
        // A null order body shows nothing and raises no error.
        if (bean != null) {
            view.showPayInfo(bean);
        }
    }

    private void onPayFailed(String code, String msg) {
        view.showDurationError(code, msg);
    }

    @Override
    public void loadCommonControl() {
        // The result of getUserInfo is typed as a DurationChangeRsp and shown directly.
        request(api("default_service").getUserInfo(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken()),
                rsp -> onDurationChangeLoaded(rsp),
                false);
    }

    private void onDurationChangeLoaded(DurationChangeRsp rsp) {
        view.showDurationChange(rsp);

    }

}

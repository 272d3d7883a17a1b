/*
 * Loads device prices and IP prices and creates coupon renewal orders for the pay screen, each
 * through default_service. Price lists go straight to the view. An order shows pay info when a
 * body arrives, and non-success states go to showPayError.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.ChannelHelper;
import com.ld.yunphone.contract.PayContract;

import java.util.List;

public class PhoneOrderPresenter extends RxPresenter<PayContract.View2> implements PayContract.Presenter {



    private void showPhoneList(List prices) {
        view.showPrices(prices);
    }

    @Override
    public void checkPayStatus(int deviceId, int price, boolean isDiy) {
        // isDiy is not sent; it only fills request's last flag. The price goes as a string, and
        // the literal arguments differ from DurationPayPresenter's call only in the 1 passed
        // fifth.
        request(api("default_service").listCphPrices(UserSession.getInstance().getUserId(),
                deviceId,String.valueOf(price), "0", 1, ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId(),
                        10),
                prices -> showPhoneList(prices),
                false,
                isDiy);
    }

    @Override
    public void createCouponOrder(int deviceId, String couponValue,  int orderType) {
        // Unlike the duration screen's order, this one also shows the status view and passes the
        // caller's orderType to renewDevice.
        RequestOptions<YunPhonePayBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.showStatusView = true;
        options.dataCallback = data -> onOrderCreated(data);
        options.otherStateListener = (code, msg) -> onOrderFailed(code, msg);
        executeRequestAndCheck(api("default_service").renewDevice(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), deviceId, couponValue, orderType), options);
    }

    private void onOrderCreated(YunPhonePayBean bean) {
        // A null body is ignored without an error.
        if (bean != null) {
            view.showPayInfo(bean);
        }
    }

    private void onOrderFailed(String code, String msg) {
        view.showPayError(code, msg);
    }


    @Override
    public void createPayOrder(int minute, int channelId, int price, int vipLevel, int orderType) {

        // Queries listIpPrices with minute, channelId and price and shows the returned list.
        request(api("default_service").listIpPrices(minute, channelId, price),
                prices -> showFreeDevices(prices),
                false);

    }

    private void showFreeDevices(List data) {
        view.showIpPrices(data);
    }


}

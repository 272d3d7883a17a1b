package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.SmileException;
import com.ld.welfare.IPBuyContract;

import io.reactivex.BackpressureStrategy;

/**
 * IP purchase: the meals of an IP type, the order of a meal for devices (paid on the pay page), and the
 * account's devices for the device picker.
 */
public class IPBuyPresenter extends RxPresenter<IPBuyContract.View2> {

    /** The meals of the IP type (the tab's type code) bought for money. */
    public void getIpMeals(int type) {
        request(api("default_service").listIpPrices(0, 1, type), list -> view.showIpMeals(list), false);
    }

    public void loadIpMeals(int type) {
        getIpMeals(type);
    }

    /** Orders the meal for the devices (ids joined by commas); the order, or the server's reason, goes to the view. */
    public void buyIp(int priceId, String deviceIds) {
        RequestOptions<YunPhonePayBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = data -> view.onPayResult(data, null);
        options.otherStateListener = (code, msg) -> view.onPayResult(null, new SmileException(code, msg));
        executeRequestAndCheck(api("default_service").buyIp(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), priceId, deviceIds), options);
    }

    public void createOrder(int priceId, String deviceIds) {
        buyIp(priceId, deviceIds);
    }

    /** A page of the account's devices; ipType (negative) is the card-type filter that asks for those an IP type may go on. */
    public void getPhoneList(int size, int page, int ipType, boolean showProgress) {
        RequestOptions<com.ld.projectcore.bean.PhoneRsp> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = showProgress;
        options.dataCallback = data -> view.onDevicesLoaded(data, null);
        options.otherStateListener = (code, msg) -> view.onDevicesLoaded(null, new SmileException(code, msg));
        executeRequestAndCheck(api("default_service").listMyDevices(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), null, null, ipType, null, 0, size, page)
                .toFlowable(BackpressureStrategy.LATEST), options);
    }
}

package com.ld.mine.presenter;

import com.ld.mine.contract.DeviceContract;
import com.ld.projectcore.base.presenter.RxPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The security (trade) password screen's presenter: sends the SMS code, then sets the password with it.
 * Success goes to the view's loadData (password set) and retry (code sent), failures to
 * showErrorViewPlaceHolder.
 */
public class TradeAccountPresenter extends RxPresenter<DeviceContract.DeviceView> implements DeviceContract.Callback2 {

    /** Sets the security password: uid, token, the password, the account's mobile, the SMS code and the fixed value. */
    @Override
    public void showLoginInfo(String uid, String token, String tradePwd, String mobile, String code, String fixed) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tradePwd", tradePwd);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("type", fixed);
        request(api("default_service").addTradePassword(params), result -> view.loadData(),
                msg -> view.showErrorViewPlaceHolder(msg), (errorCode, msg) -> view.showErrorViewPlaceHolder(msg), "");
    }

    /** Sends the SMS code of the given type to the mobile. */
    @Override
    public void showTip(String mobile, int type) {
        request(api("default_service").sendSmsCode(mobile, type), () -> view.retry(),
                msg -> view.showErrorViewPlaceHolder(msg), (errorCode, msg) -> view.showErrorViewPlaceHolder(msg), "");
    }
}

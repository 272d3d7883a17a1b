/*
 * Loads one page of authorized phones for the current user from the URL the caller supplies and
 * hands the response to the view. Server-reported errors and request failures both reach
 * showAuthorizePhoneError, the failures with an empty code.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.AuthorizePhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.PhoneAuthorizeContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的出租绑定用户请求Presenter管理类
 */
public class AuthorizePhonePresenter extends RxPresenter<PhoneAuthorizeContract.View2> implements PhoneAuthorizeContract.Presenter {
    @Override
    public void authorizePhoneWithRemark(final String accUrl, String status, String size, String current, int type, boolean ganjing, String searchName) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        // ganjing alone decides whether the status view is shown for this load.
        options.showStatusView = ganjing;
        options.dataCallback = rsp -> onPhonesLoaded((AuthorizePhoneRsp) rsp);
        options.otherStateListener = this::onLoadError;
        options.errorCallback = this::onLoadFailure;
        String token = UserSession.getInstance().getToken();
        String uid = UserSession.getInstance().getUserId();
        // The paging values are sent as the strings passed in, type is converted to a string, and
        // includeSameInfo is sent as a Boolean true. A null searchName is still put, since HashMap
        // accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("status", status);
        map.put("size", size);
        map.put("current", current);
        map.put("type", String.valueOf(type));
        map.put("searchName", searchName);
        map.put("includeSameInfo", true);
        executeRequestAndCheck(api("default_service").queryAuthorizePhone(accUrl, map), options);
    }

    private void onPhonesLoaded(AuthorizePhoneRsp authorizeDetailsRsp) {
        view.showAuthorizePhoneResult(authorizeDetailsRsp);
    }

    private void onLoadError(String code, String message) {
        view.showAuthorizePhoneError(code, message);
    }

    private void onLoadFailure(String throwable) {
        view.showAuthorizePhoneError("", throwable);
    }
}

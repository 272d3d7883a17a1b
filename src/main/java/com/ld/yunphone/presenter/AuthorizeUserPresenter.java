/*
 * Loads the users bound to a lease and cancels a lease. The list goes to view.showAuthorizeList,
 * while a completed cancel makes the view show its empty state. Both requests go through
 * executeRequestAndCheck with options built for each call.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.AuthorizeListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的出租绑定用户请求Presenter管理类
 */
public class AuthorizeUserPresenter extends RxPresenter<AuthorizeListContract.View2> implements AuthorizeListContract.Presenter {
    @Override
    public void saveAuthorizeOptions(String accUrl, Map<String, String> map) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        options.showStatusView = true;
        options.dataCallback = list -> showUsers((List) list);
        // Only a data callback is set, so this presenter forwards no errors from the list request
        // to the view.
        executeRequestAndCheck(api("default_service").queryAuthorizeDetails(accUrl, map), options);

    }

    private void showUsers(List list) {
        view.showAuthorizeList(list);
    }

    @Override
    public void loadAuthorizeList(String mDeviceId) {
        // Cancels the lease for mDeviceId behind a progress dialog and ignores the returned list.
        // Both error forms reach view.showAuthorizeOption, the failure form with an empty code.
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.showStatusView = false;
        options.progressMessage = "正在取消授权...";
        options.dataCallback = list -> onCancelDone((List) list);
        options.otherStateListener = this::onCancelError;
        options.errorCallback = this::onCancelFailure;
        String token = UserSession.getInstance().getToken();
        String uid = UserSession.getInstance().getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("deviceIds", mDeviceId);
        executeRequestAndCheck(api("default_service").cancelLend(map), options);
    }

    private void onCancelDone(List list) {
        view.showAuthorizeEmpty();
    }

    private void onCancelError(String code, String message) {
        view.showAuthorizeOption(code, message);
    }

    private void onCancelFailure(String throwable) {
        view.showAuthorizeOption("", throwable);
    }
}

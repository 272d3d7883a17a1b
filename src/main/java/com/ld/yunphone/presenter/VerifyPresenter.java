/*
 * Two requests of the lending flow, each built from a RequestOptions that routes every outcome to
 * the view: sending the SMS code, and the lend whose params carry that code. A server answer with
 * a non-success state and a request error both end in view.onFailure, the first with the server's
 * code and the second with an empty one, so the view can tell them apart.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.contract.VerifyContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SMS code (sys/sms/send-code) and lends the phones with it (device/lend, smsCode in place of the
 * security password).
 */
public class VerifyPresenter extends RxPresenter<VerifyContract.VerifyView> implements VerifyContract.Presenter {

    @Override
    public void getVerifyCode(String mobile, int type) {
        RequestOptions options = new RequestOptions();
        // The base presenter is asked not to show its own message, because every failure reaches
        // the view through onFailure.
        options.showMessage = false;
        options.successCallback = () -> view.onCodeSent();
        options.otherStateListener = (code, msg) -> view.onFailure(msg, code);
        // An error has no server state code, so an empty string takes the place of the code.
        // onFailure takes the message first and the code second.
        options.errorCallback = msg -> view.onFailure(msg, "");
        executeRequestAndCheck(api("default_service").sendSmsCode(mobile, type), options);
    }

    @Override
    public void authorize(Map<String, String> params) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        // Only the lend shows a progress dialog, with this text, while it runs.
        options.showProgressDialog = true;
        options.progressMessage = "正在授权...";
        options.successCallback = () -> view.onAuthorizeSuccess();
        options.otherStateListener = (code, msg) -> view.onFailure(msg, code);
        options.errorCallback = msg -> view.onFailure(msg, "");
        // The params are copied into a new map with Object values because lendDevice takes
        // Map<String, Object>, so the caller's map is not changed.
        executeRequestAndCheck(api("default_service").lendDevice(new HashMap<String, Object>(params)), options);
    }
}

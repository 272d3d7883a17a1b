/*
 * Drives the push and notification settings screen by issuing server requests through the
 * inherited RxPresenter and routing each outcome to the view. Every public method builds a
 * RequestOptions with a data callback, a listener for non-success states and an error callback,
 * then hands the request from api("default_service") to executeRequestAndCheck. No request asks
 * for an automatic message, and only the switch change shows a progress dialog. No state is kept
 * here beyond the inherited view; the user id and token are read from UserSession at call time.
 */
package com.ld.mine.presenter;

import com.ld.mine.contract.PushSettingContract;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PushSettingUpdateRequest;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;

import io.reactivex.BackpressureStrategy;

import java.util.List;

/**
 * @des 系统通知的进行的操作  关于推送
 */
public class SettingPresenterImpl extends RxPresenter<PushSettingContract.PushSettingView>
        implements PushSettingContract.Presenter {

    // 加载 SETTING 全局数据
    @Override
    public void loadCommonControl() {
        int appId = ChannelHelper.getChannelId();
        int subId = ChannelHelper.getSunChannelId();
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        // The cast gives the method reference its generic target type, so handleGlobalData is
        // checked against GlobalData.
        options.dataCallback = (RxPresenter.DataCallback<GlobalData>) this::handleGlobalData;
        options.otherStateListener = this::onSettingsError;
        options.errorCallback = this::onSettingsFailed;
        // Global data is requested under the "SETTING" key with the current user and both channel
        // ids; on either failure route the view falls back to showing push type 0.
        executeRequestAndCheck(api("default_service")
                .getGlobalData("SETTING", UserSession.getInstance().getUserId(), appId, subId), options);
    }

    private void handleGlobalData(GlobalData data) {
        view.showPushType(data.weixinMessage);
    }

    private void onSettingsError(String code, String message) {
        view.showPushType(0);
    }

    private void onSettingsFailed(String message) {
        view.showPushType(0);
    }

    @Override
    public void onSwitchChanged(int type) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = (RxPresenter.DataCallback<BaseBean>) this::onBadgeLoaded;
        options.otherStateListener = this::onBadgeError;
        // Transport errors are toasted directly, while a non-success server state goes to
        // showAccountResult with its code.
        options.errorCallback = ToastHelper::showToast;
        executeRequestAndCheck(api("default_service")
                .setWeixinMessageSwitch(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), type), options);
    }

    private void onBadgeLoaded(BaseBean bean) {
        view.showDefault();
    }

    private void onBadgeError(String code, String message) {
        view.showAccountResult(code, message);
    }

    @Override
    public void onSave() {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        options.dataCallback = (RxPresenter.DataCallback<PhoneRsp>) view::showPhone;
        // Non-success states and errors both end as a toast of the message; the static helper
        // drops the code.
        options.otherStateListener = SettingPresenterImpl::showErrorToast;
        options.errorCallback = ToastHelper::showToast;
        // toFlowable with BUFFER keeps every emitted item rather than dropping any when downstream
        // is slow.
        executeRequestAndCheck(api("default_service")
                .listMyDevices(userId, token, "", "", 0, "-1", 0, 1000, 1)
                .toFlowable(BackpressureStrategy.BUFFER), options);
    }

    private static void showErrorToast(String code, String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void onClose() {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        options.dataCallback = (RxPresenter.DataCallback<List>) view::showPushSettings;
        options.otherStateListener = this::onServiceListError;
        // Both failure routes end in view.showError with only the message text.
        options.errorCallback = view::showError;
        executeRequestAndCheck(api("default_service").listPushSettings(), options);
    }

    private void onServiceListError(String code, String message) {
        view.showError(message);
    }

    @Override
    public void setPushEnabled(int pushType, boolean enable) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        // The lambdas capture pushType and enable, so each callback reports the switch this
        // request was about, even when several requests are in flight.
        options.dataCallback = (RxPresenter.DataCallback<Void>) result -> onPushSettingUpdated(pushType, enable, result);
        // Both failure routes call showSwitchResult with the requested values, and only success
        // calls showPushEnabled.
        options.otherStateListener = (code, message) -> onPushSettingError(pushType, enable, code, message);
        options.errorCallback = message -> onPushSettingFailed(pushType, enable, message);

        PushSettingUpdateRequest req = new PushSettingUpdateRequest(pushType, enable);
        executeRequestAndCheck(api("default_service").updatePushSettings(req), options);
    }

    private void onPushSettingUpdated(int pushType, boolean enable, Void result) {
        view.showPushEnabled(pushType, enable);
    }

    private void onPushSettingError(int pushType, boolean enable, String code, String message) {
        view.showSwitchResult(pushType, enable);
    }

    private void onPushSettingFailed(int pushType, boolean enable, String message) {
        view.showSwitchResult(pushType, enable);
    }
}

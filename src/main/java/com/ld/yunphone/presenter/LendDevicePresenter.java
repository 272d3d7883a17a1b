/*
 * Submits lease settings and fetches global data to learn whether the user has a trade password,
 * passing results and errors on to the view.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.LendDeviceResult;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.SettingContract;

import java.util.Map;

/**
 * 我的出租设置请求Presenter管理类
 */
public class LendDevicePresenter extends RxPresenter<SettingContract.View2> implements SettingContract.Presenter {
    @Override
    public void submitSettings(Map<String, Object> body) {
        // Writes into the caller's map, so the caller sees resultIncludeData afterwards. body must
        // be non-null and mutable.
        body.put("resultIncludeData", true);
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.progressMessage = "正在授权...";
        options.dataCallback = result -> onAuthorized((LendDeviceResult) result);
        options.otherStateListener = this::onAuthorizeError;
        options.errorCallback = this::onAuthorizeFailure;
        executeRequestAndCheck(api("default_service").lendDevice(body), options);
    }


    private void onAuthorized(LendDeviceResult lendDeviceResult) {
        // The id becomes text by string concatenation, e.g. id 42 gives "42".
        view.showSettingMessage(lendDeviceResult.getId() + "");
    }

    private void onAuthorizeError(String code, String message) {
        view.showSettingValue(code, message);
    }

    private void onAuthorizeFailure(String throwable) {
        view.showSettingValue("", throwable);
    }

    @Override
    public void loadCommonControl() {
        int channelId = ChannelHelper.getChannelId();
        int sunChannelId = ChannelHelper.getSunChannelId();
        // Sends the "CPH" key, the user id and both channel ids. Only the hasTradePwd flag of the
        // result is used.
        request(api("default_service").getGlobalData("CPH", UserSession.getInstance().getUserId(), channelId, sunChannelId),
                this::onTradePwdChecked, false, true);
    }

    private void onTradePwdChecked(GlobalData globalData) {
        view.showSettingResult(globalData.hasTradePwd);
    }

}

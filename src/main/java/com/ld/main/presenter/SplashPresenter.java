/*
 * Launch-screen presenter: most loads build a call on the "default_service" API, run it through
 * RxPresenter's request helper and hand the result to one LaunchView callback. loadSystemTimestamp
 * uses requestOnce with its own error handler. loadServerConfig checks connectivity first and
 * routes both error paths to onServerConfigError. loadAppConfig instead enqueues a Retrofit call
 * directly and stores the result in SpUtil preferences and the static lists in AppConstants,
 * without telling the view. User id and token come from the UserSession singleton at the moment
 * each call is built.
 */
package com.ld.main.presenter;

import com.ld.main.contract.LaunchContract;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.AppConfig;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PackageShowOrder;
import com.ld.projectcore.bean.PublicIpBean;
import com.ld.projectcore.bean.ServerConfig;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.NetworkUtils2;
import com.ld.projectcore.utils.SpUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenter extends RxPresenter<LaunchContract.LaunchView> implements LaunchContract.LaunchActions {
    /**
     * Log tag for the timestamp and app-config messages.
     */
    private static final String TAG = "SplashPresenter";

    @Override
    public void loadCommonControl() {
        // Fetches the paged "START"/"AD" card list with the channel ids as strings; the result
        // goes to getAD.
        request(api("default_service").listCardsPaged("START",
                "AD",
                String.valueOf(ChannelHelper.getChannelId()),
                String.valueOf(ChannelHelper.getSunChannelId())), this::dispatchAd, false);
    }

    private void dispatchAd(List<CardRsp> adInfo) {
        view.getAD(adInfo);
    }

    @Override
    public void loadCommonData() {
        // Global data scoped to "CPH" (the home screen uses "COMMON"); the result feeds
        // onBuyOrder.
        request(api("default_service").getGlobalData("CPH", UserSession.getInstance().getUserId(), ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId()), this::dispatchBuyOrder, false);
    }

    private void dispatchBuyOrder(GlobalData globalData) {
        // The view is called only when both the response and its cardTypeOrder are present;
        // otherwise nothing is delivered.
        if (globalData != null && globalData.cardTypeOrder != null) {
            this.view.onBuyOrder(globalData.cardTypeOrder,globalData.isNewUser);
        }
    }

    @Override
    public void loadMsgList() {
        request(api("default_service").listMessages(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), 3), this::dispatchMsgList, false);
    }

    private void dispatchMsgList(List<MessageInfo> msgList) {
        view.onMsgList(msgList);
    }

    @Override
    public void loadBuyOrder(String cardType) {
        // Raw RequestOptions with both the message and the progress dialog turned off; this class
        // passes no success handler here, so nothing in it forwards the result to the view.
        RequestOptions requestOptions = new RequestOptions<>();
        requestOptions.showMessage = false;
        requestOptions.showProgressDialog = false;
        request(api("default_service").getBuyOrder(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), cardType), requestOptions);
    }

    @Override
    public void loadPackageConfig() {
        request(api("default_service").listChangeCardTypes("",
                1, false), this::dispatchPackageConfig, false);
    }

    private void dispatchPackageConfig(List<ChangeDeviceCardTypeRsp> info) {
        view.getPackageConfig(info);
    }

    @Override
    public void loadPackageShowOrder() {
        request(api("default_service").listPriceOrders("1"), this::dispatchPackageShowOrder, false);
    }

    private void dispatchPackageShowOrder(List<PackageShowOrder> info) {
        view.getPackageShowOrder(info);
    }

    @Override
    public void loadStatus(int packageType) {
        String id = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        // clickCard's result is discarded through ignoreResult; the view is not notified.
        request(api("default_service")
                .clickCard(packageType, id, token), SplashPresenter::ignoreResult, false);
    }

    @Override
    public void loadPublicIp() {
        request(api("default_service").getPublicIp(), this::dispatchPublicIp, false);
    }

    private void dispatchPublicIp(PublicIpBean publicIpBean) {
        view.onPublicIp(publicIpBean);
    }

    @Override
    public void loadSystemTimestamp() {
        // requestOnce takes a separate error handler, which is used to still answer the view on
        // failure.
        requestOnce(api("default_service").getSystemTimestamp(), this::dispatchSystemTimestamp, this::handleSystemTimestampError, false);
    }

    private void dispatchSystemTimestamp(String response) {
        view.onSystemTimestampMillis(response);
    }

    private void handleSystemTimestampError(String error) {
        LogUtils.log(TAG, "getSystemTimestampMillis failed:" + error);
        // An empty string marks failure, so the view gets one onSystemTimestampMillis call on
        // success and also on this error path.
        view.onSystemTimestampMillis("");
    }

    @Override
    public void loadAppConfig() {
        // Built straight from ApiClientManager and enqueued, bypassing request and addDisposable,
        // so it is not tied to the presenter's request handling.
        ApiClientManager.getInstance().createService("default_service")
                .getAppConfig().enqueue(new Callback<BaseBean<AppConfig>>() {
                    @Override
                    public void onResponse(Call<BaseBean<AppConfig>> call, Response<BaseBean<AppConfig>> response) {
                        // Retrofit also calls onResponse for HTTP errors, where body() is null;
                        // any missing level logs and leaves the stored config unchanged.
                        if (response == null || response.body() == null || response.body().getRealDate() == null) {
                            LogUtils.log(TAG, "getAppConfig data is null");
                            return;
                        }
                        AppConfig appConfig = response.body().getRealDate();
                        logAppConfig(appConfig);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<AppConfig>> call, Throwable t) {
                        // A network failure is only logged; stored values and the view are left as
                        // they were.
                        LogUtils.log(TAG, "getAppConfig request failed:" + t.getMessage());
                    }
                });
    }

    /**
     * Writes the scalar values, then the lists, then reads every scalar back through SpUtil for
     * one log line. The whiteAccountList and keyboardAdaptationPackageList labels print
     * unicornGroupIds and unicornTempIds, which saveAccountLists fills from those two config
     * lists.
     */
    private void logAppConfig(AppConfig appConfig) {
        saveAppConfigValues(appConfig);
        saveAccountLists(appConfig);
        LogUtils.log(TAG, "getAppConfig write sp success: previewRefresh="
                + SpUtil.getInt4(BaseApplication.getsInstance(), AppConstants.isShowPreviewRefreshKey, 0)
                + ", showIosYunPhone="
                + SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isShowIosYunphoneKey, false)
                + ", showAi="
                + SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isShowAiKey, false)
                + ", supportSyncReplace="
                + SpUtil.getString4(BaseApplication.getsInstance(), AppConstants.supportSyncReplaceKey, "")
                + ", unicornGroupId="
                + SpUtil.getLong3(BaseApplication.getsInstance(), AppConstants.unicornGroupIdKey, 0)
                + ", unicornTempId="
                + SpUtil.getLong3(BaseApplication.getsInstance(), AppConstants.unicornTempIdKey, 0)
                + ", unicornRobotId="
                + SpUtil.getLong3(BaseApplication.getsInstance(), AppConstants.unicornRobotIdKey, 0)
                + ", whiteAccountList="
                + AppConstants.unicornGroupIds
                + ", keyboardAdaptationPackageList="
                + AppConstants.unicornTempIds
        );
    }

    private void saveAppConfigValues(AppConfig appConfig) {
        // Each scalar is written to app-wide preferences under its AppConstants key, replacing the
        // earlier value.
        SpUtil.putInt(BaseApplication.getsInstance(), AppConstants.isShowPreviewRefreshKey,
                appConfig.getPreviewRefresh());
        SpUtil.putBoolean(BaseApplication.getsInstance(), AppConstants.isShowIosYunphoneKey,
                appConfig.isShowIosYunPhone());
        SpUtil.putBoolean(BaseApplication.getsInstance(), AppConstants.isShowAiKey,
                appConfig.isShowAi());
        SpUtil.putString(BaseApplication.getsInstance(), AppConstants.supportSyncReplaceKey,
                appConfig.getSupportSyncReplace());
        SpUtil.putLong(BaseApplication.getsInstance(), AppConstants.unicornGroupIdKey,
                appConfig.getUnicornGroupId());
        SpUtil.putLong(BaseApplication.getsInstance(), AppConstants.unicornTempIdKey,
                appConfig.getUnicornTempId());
        SpUtil.putLong(BaseApplication.getsInstance(), AppConstants.unicornRobotIdKey,
                appConfig.getUnicornRobotId());
    }

    private void saveAccountLists(AppConfig appConfig) {
        // Clear then addAll replaces the shared lists in place, so entries from an earlier config
        // do not linger and holders of these list references see the new content.
        AppConstants.unicornGroupIds.clear();
        AppConstants.unicornGroupIds.addAll(appConfig.getAccountWhitelist());

        AppConstants.unicornTempIds.clear();
        AppConstants.unicornTempIds.addAll(appConfig.getKeyboardAdaptation());
    }

    @Override
    public void loadServerConfig() {
        // Offline: reports a fixed no-network message to the view and skips the request.
        if (!NetworkUtils2.isNetworkConnected()) {
            view.onServerConfigError("连不上网，请检测网络");
            return;
        }
        // Success goes to dispatchServerConfig; the message-only and the code-plus-message error
        // handlers both end in onServerConfigError.
        request(api("default_service").getServerConfig(), this::dispatchServerConfig,
                this::dispatchServerConfigError, this::handleServerConfigFailure, false, true,
                null);
    }

    private void dispatchServerConfig(ServerConfig serverConfig) {
        view.onServerConfig(serverConfig);
    }

    /**
     * The error code is ignored; only the message reaches the view.
     */
    private void handleServerConfigFailure(String errorCode, String errorMsg) {
        view.onServerConfigError(errorMsg);
    }

    private void dispatchServerConfigError(String msg) {
        view.onServerConfigError(msg);
    }

    /**
     * No-op consumer for Void responses, used by loadStatus.
     */
    private static void ignoreResult(Void response) {
    }
}

/*
 * Turns user actions on a cloud-phone list entry into dialogs, checks, screen navigation and
 * ActionListener requests: launching a game, rename, renew, authorization management, screenshot
 * saving, restart and reset, device change, migration notices, and the chain of checks run before
 * connecting to a device. Launching a game runs as an async chain: find a device connection, list
 * its packages, rewrite the game's channel, wait, restart the app, then report through
 * ActionCallback. That chain shares a main-thread Handler, a timeout runnable and a delayed launch
 * runnable. A released flag makes late callbacks drop out. Per-device maps keep cached status,
 * background and reboot times, and applyCachedState writes them back into each freshly loaded
 * list.
 */
package com.ld.yunphone.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.callback.GetPackagesCallback;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.entity.PackageType;
import com.ld.cloudsdk.entity.TransportType;
import com.ld.lib_sdk.DeviceConnector;
import com.ld.lib_sdk.listener.OnConnectDeviceFailure;
import com.ld.lib_sdk.listener.OnConnectDeviceSuccess;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.BindPhoneControl;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.callback.ResultCallback;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.popup.MobileNetworkPopup;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.AdbUtils;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CheckBoxDialog;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.RecordCacheBean;
import com.ld.yunphone.popup.AuthorizeTransferPopup;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.DeviceSwitchChecker;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.view.CustomEditTextDialog;
import com.ld.yunphone.view.DeviceActionDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云手机操作代理类
 * 包括：云手机重命名、续费、授权、拉起游戏、迁移通知等核心功能
 */
public class YunphoneActionDelegate implements ResultCallback<byte[]>, MobileNetworkPopup.ConfirmListener {

    private static final String TAG = "YunphoneActionDelegate";

    private static final String EMPTY_STRING = "";

    /**
     * Used both as a plain Context and, in the open, security-check and picture-saving paths, cast
     * to Activity or BaseActivity, so those paths need an activity here.
     */
    private final Context context;
    /**
     * May be null; every call site checks it before use, so a null listener turns the matching
     * action into a no-op after its dialogs and checks.
     */
    private final ActionListener listener;

    /**
     * 设备状态缓存
     */
    private final Map<Integer, RecordCacheBean> recordCache = new HashMap<>();
    /**
     * 保存云机重启时间戳
     */
    private final Map<String, Long> rebootTimes = new HashMap<>();
    /**
     * 移动网络提示的时间阈值
     */
    private long mobileNetworkHintTime;
    /** 当前列表中是否存在即将到期的非新手引导设备 */
    private boolean expiringDeviceFlag = false;

    /**
     * The stored hint time defaults to 0, so until a value is saved the time condition for the
     * mobile-data popup in handleDeviceState holds at any current time.
     */
    public YunphoneActionDelegate(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
        mobileNetworkHintTime = SpUtil.getLong(BaseApplication.getsInstance(), "mobile_network_hint", 0L);
    }

    /**
     * 拉起游戏流程回调接口
     */
    public interface ActionCallback {
        /** 设备上未找到该游戏包 */
        void onGameNotInstalled();
        /** 拉起完成 */
        void onLaunched();
        /** 出错，error 为错误提示 */
        void onError(String error);
    }

    // ------------------------- 拉起游戏 -------------------------

    // 主线程 handler 与释放标记
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Set only by release() and never cleared, so a released delegate stays inert. Every async
     * callback and dispatch helper checks it and returns without calling the ActionCallback.
     */
    private boolean released = false;
    /**
     * Holds the delayed pullGame runnable so a newer launch or release() can remove it from
     * mainHandler before it fires.
     */
    private Runnable pendingLaunchTask;

    // 更新游戏渠道回调超时，超时后流程进入失败态
    private static final long UPDATE_CHANNEL_TIMEOUT_MS = 5000L;
    /**
     * Holds the timeout runnable for the current channel update; updatePullGameChannel cancels any
     * older one first, so at most one is pending.
     */
    private Runnable timeoutTask;
    // 释放：标记已释放并清理 handler 中的任务
    public void release() {
        // The flag is set before the cancels so SDK callbacks that arrive later, and runnables
        // already queued, see it and stop.
        released = true;
        cancelPendingLaunch();
        cancelTimeoutTask();
    }

    /**
     * 拉起游戏入口
     *
     * @param phoneBean 与列表中一致的云手机对象
     * @param gameInfo  已拉取的游戏信息
     * @param callback  回调
     */
    public void launchGameIfInstalled(PhoneRsp.RecordsBean phoneBean, PullGameInfo.GameInfo gameInfo,
                                      ActionCallback callback) {
        // A released delegate returns without calling the callback at all, so the caller gets no
        // result for this request.
        if (released) {
            LogUtils.log(TAG, "launchGameIfInstalled delegate released");
            return;
        }
        // Drops the delayed restart and timeout left by an earlier launch so its app restart no
        // longer fires.
        cancelPendingLaunch();
        cancelTimeoutTask();
        // Invalid input, a missing IP or a missing port each end the flow with onError and an
        // empty message. Nothing is connected or queried in those cases.
        if (phoneBean == null || gameInfo == null || TextUtils.isEmpty(gameInfo.packageName)) {
            LogUtils.log(TAG, " phoneBean null or gameInfo invalid");
            dispatchError(callback, EMPTY_STRING);
            return;
        }
        if (TextUtils.isEmpty(phoneBean.publicIp)) {
            LogUtils.log(TAG, phoneBean.deviceId + " ip empty");
            dispatchError(callback, EMPTY_STRING);
            return;
        }
        if (TextUtils.isEmpty(phoneBean.accessPort)) {
            LogUtils.log(TAG, phoneBean.deviceId + " port empty");
            dispatchError(callback, EMPTY_STRING);
            return;
        }
        // DeviceManager keys devices by the string form of the numeric id, so the same conversion
        // is used for lookup and for the connector.
        String deviceId = String.valueOf(phoneBean.deviceId);
        // The token is read once and applied both to a cached device and to a device from a fresh
        // connection, so both paths query with the same session.
        final String token = UserSession.getInstance().getToken();
        Device device = DeviceManager.INSTANCE.getDevice(deviceId);
        // An existing connection is reused and goes straight to the package query. Otherwise a new
        // connection is built, and the query continues from its success listener.
        if (device != null) {
            device.updateToken(token);
            queryPullGamePackage(phoneBean, gameInfo, device, callback);
            return;
        }
        // Integer.valueOf on a non-numeric port such as "abc" throws NumberFormatException. The
        // catch below reports it as onError with an empty message.
        try {
            DeviceConnector connector = new DeviceConnector()
                    .setDeviceId(deviceId)
                    .setIp(phoneBean.publicIp)
                    .setPort(Integer.valueOf(phoneBean.accessPort))
                    .setSuccessListener(new OnConnectDeviceSuccess() {
                        @Override
                        public void onSuccess(Device deviceInstance) {
                            // Connection results can arrive after release(); they are ignored
                            // then, so no callback fires.
                            if (released) {
                                return;
                            }
                            deviceInstance.updateToken(token);
                            queryPullGamePackage(phoneBean, gameInfo, deviceInstance, callback);
                        }
                    }).setFailureListener(new OnConnectDeviceFailure() {
                        @Override
                        public void onFailure(Long errorCode, String errorMessage) {
                            if (released) {
                                return;
                            }
                            LogUtils.log("YunphoneActionDelegate", "launchGameIfInstalled connect failed:" + phoneBean.deviceId + ",code:" + errorCode + ",msg:" + errorMessage);
                            dispatchError(callback, EMPTY_STRING);
                        }
                    });
            // The transport follows the global AppConstants flag: Tcp when it is set, the SDK
            // default otherwise.
            if (AppConstants.useTcpTransport) {
                connector.setTransportType(TransportType.Tcp);
            } else {
                connector.setTransportType(TransportType.Default);
            }
            connector.connect();
        } catch (Exception e) {
            LogUtils.log(TAG, "launchGameIfInstalled connect exception:" + e.getMessage());
            dispatchError(callback, EMPTY_STRING);
        }
    }

    /**
     * 继续查询设备包信息并处理拉游戏流程
     */
    private void queryPullGamePackage(PhoneRsp.RecordsBean phoneBean, PullGameInfo.GameInfo gameInfo, Device deviceManager, ActionCallback callback) {
        // Both callers pass a non-null device, but the guard turns a null one into onError instead
        // of a crash.
        if (deviceManager == null) {
            LogUtils.log(TAG, "queryPullGamePackage device null");
            dispatchError(callback, EMPTY_STRING);
            return;
        }
        // kResolveInfo asks for the package list in the pipe- and comma-delimited text that
        // findPackageChannel parses.
        deviceManager.getPackages(PackageType.kResolveInfo, new GetPackagesCallback() {
            @Override
            public void onPackages(long code, String message, String packages) {
                if (released) {
                    return;
                }
                // A non-zero code means the listing failed. That is reported as an error, not as
                // "game not installed".
                if (code != 0) {
                    LogUtils.log(TAG, "queryPullGamePackage getPackages failed:" + phoneBean.deviceId + ",code:" + code + ",msg:" + message);
                    dispatchError(callback, EMPTY_STRING);
                    return;
                }
                // Three outcomes. If the game is present and both install channel parts are set,
                // the channel is rewritten. If it is present but a part is missing, onError gets a
                // message. If it is absent, onGameNotInstalled fires.
                ChannelInfo channelInfo = findPackageChannel(packages, gameInfo.packageName);
                if (channelInfo != null) {
                    String channel = buildInstallChannel(gameInfo);
                    if (!TextUtils.isEmpty(channel)) {
                        updatePullGameChannel(phoneBean, channelInfo, channel, callback);
                    } else {
                        LogUtils.log(TAG, "queryPullGamePackage pull game channel empty:" + channelInfo.channelId);
                        dispatchError(callback, "渠道信息异常，稍后重试");
                    }
                } else {
                    dispatchStart(callback);
                }
            }
        });
    }

    /**
     * 调用底层 API 更新游戏渠道，成功后延迟拉起游戏
     */
    private void updatePullGameChannel(PhoneRsp.RecordsBean phoneBean, ChannelInfo channelInfo, String installChannel, ActionCallback callback) {
        // 回调结果与超时任务只处理先到的一个
        cancelTimeoutTask();
        // One-element array so both lambdas can flip the same flag. The result handler and the
        // timeout both run on mainHandler, so whichever runs first marks it and the other returns.
        final boolean[] handled = {false};
        // The timeout fires after UPDATE_CHANNEL_TIMEOUT_MS (5000 ms) unless a result arrives
        // first and removes it.
        timeoutTask = () -> onUpdateChannelTimeout(handled, channelInfo, callback);
        mainHandler.postDelayed(timeoutTask, UPDATE_CHANNEL_TIMEOUT_MS);
        // The SDK result may come on any thread, so it is re-posted to the main thread. That keeps
        // the handled flag and the timeoutTask field touched from one thread only.
        AdbUtils.updatePackageChannel(phoneBean.deviceId, phoneBean.publicIp, phoneBean.accessPort, channelInfo.channelId, installChannel, new RequestCallback() {
            @Override
            public void onResult(long ret, String msg) {
                mainHandler.post(() -> {
                    if (handled[0] || released) {
                        return;
                    }
                    handled[0] = true;
                    // The result won the race, so the pending timeout is removed to keep it from
                    // reporting a second outcome.
                    cancelTimeoutTask();
                    // ret 0 counts as success and schedules the restart; any other code becomes
                    // onError with a message.
                    if (ret == 0) {
                        schedulePullGame(phoneBean, channelInfo, callback);
                    } else {
                        LogUtils.log("YunphoneActionDelegate", "queryPullGamePackage update channel failed:" + channelInfo.channelId + ",code:" + ret + ",msg:" + msg);
                        dispatchError(callback, "更新渠道信息失败，稍后重试");
                    }
                });
            }
        });
    }

    /**
     * Runs when no result arrived within the timeout. Marking handled makes a late SDK result
     * return early. The field is nulled rather than removed because this runnable has already run.
     */
    private void onUpdateChannelTimeout(boolean[] handled, ChannelInfo channelInfo, ActionCallback callback) {
        if (handled[0] || released) {
            return;
        }
        handled[0] = true;
        timeoutTask = null;
        LogUtils.log(TAG, "update pull game channel timeout:" + channelInfo.channelId);
        dispatchError(callback, EMPTY_STRING);
    }

    /**
     * 渠道更新成功后等待数秒再执行真正的拉游戏操作
     */
    private void schedulePullGame(PhoneRsp.RecordsBean phoneBean, ChannelInfo channelInfo, ActionCallback callback) {
        // Replaces any earlier pending restart. With CHANNEL_DELAY_MS at 3000, a channel result at
        // time t restarts the app at about t+3000 ms, unless release() or a newer launch removes
        // it first.
        cancelPendingLaunch();
        pendingLaunchTask = () -> pullGame(phoneBean, channelInfo, callback);
        mainHandler.postDelayed(pendingLaunchTask, CHANNEL_DELAY_MS);
    }

    /** 渠道更新成功后到拉起游戏之间的延迟 */
    private static final long CHANNEL_DELAY_MS = 3000L;

    /**
     * 真正执行拉游戏（重启应用）
     */
    private void pullGame(PhoneRsp.RecordsBean phoneBean, ChannelInfo channelInfo, ActionCallback callback) {
        // Cleared first because this runnable has already left the handler queue, so there is
        // nothing left to remove.
        pendingLaunchTask = null;
        if (released) {
            return;
        }
        // ChannelInfo is built by findPackageChannel with the matched package name as channelId
        // and the entry's first field as channelVersion. Both are passed on for the restart.
        AdbUtils.restartApp(phoneBean.deviceId, phoneBean.publicIp, phoneBean.accessPort, channelInfo.channelId, channelInfo.channelVersion);
        // Success is reported as soon as restartApp returns; nothing here waits for the app to
        // come up.
        dispatchPullSuccess(phoneBean, callback);
    }

    private void cancelPendingLaunch() {
        if (pendingLaunchTask != null) {
            mainHandler.removeCallbacks(pendingLaunchTask);
            pendingLaunchTask = null;
        }
    }

    private void cancelTimeoutTask() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * 组装安装渠道（installChannel-installSubChannel）
     * installChannel 与 installSubChannel 都非空才返回，否则返回空串
     */
    private String buildInstallChannel(PullGameInfo.GameInfo gameInfo) {
        // A missing game info, or either part empty, gives the empty string, and the caller then
        // reports a channel error. Example: installChannel "A" and installSubChannel "B" give
        // "A-B".
        if (gameInfo == null
                || TextUtils.isEmpty(gameInfo.installChannel)
                || TextUtils.isEmpty(gameInfo.installSubChannel)) {
            return EMPTY_STRING;
        }
        return gameInfo.installChannel + "-" + gameInfo.installSubChannel;
    }

    /**
     * 在设备返回的包列表中查找对应游戏的渠道信息
     */
    private ChannelInfo findPackageChannel(String packages, String packageName) {
        // Empty input on either side returns null, and the caller treats null as "game not
        // installed".
        if (!TextUtils.isEmpty(packages) && !TextUtils.isEmpty(packageName)) {
            // 条目以逗号分隔，字段以竖线分隔，倒数第二个字段为包名
            for (String entry : packages.split(",")) {
                // Limit -1 keeps trailing empty fields, so the second-to-last position stays
                // stable. Example: "v1|com.x.game|" splits to ["v1","com.x.game",""], which gives
                // package "com.x.game" and ChannelInfo("com.x.game","v1"). Entries with one field
                // are skipped, and the first match wins.
                String[] parts = entry.split("\\|", -1);
                if (parts.length > 1) {
                    String pkg = parts[parts.length - 2];
                    if (TextUtils.equals(packageName, pkg)) {
                        return new ChannelInfo(pkg, parts[0]);
                    }
                }
            }

        }
        return null;
    }

    /**
     * 通知拉起完成，并进入迁移提示 / 进入设备流程
     */
    private void dispatchPullSuccess(PhoneRsp.RecordsBean phoneBean, ActionCallback callback) {
        if (released) {
            return;
        }
        // Both steps may show UI, so they run directly on the main thread and are posted
        // otherwise. onLaunched comes before the migration notice and launch checks.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchDone(callback);
            showMigrationNotice(phoneBean);
        } else {
            mainHandler.post(() -> postPullSuccess(callback, phoneBean));
        }
    }

    /**
     * Re-checks released because release() may run between the post and this runnable.
     */
    private void postPullSuccess(ActionCallback callback, PhoneRsp.RecordsBean phoneBean) {
        if (released) {
            return;
        }
        dispatchDone(callback);
        showMigrationNotice(phoneBean);
    }

    // ---- handler 派发 ----

    private void dispatchStart(ActionCallback callback) {
        // Same pattern as the other two dispatchers: a null callback or a released delegate does
        // nothing; on the main thread the callback is called directly, and from another thread it
        // is posted to a run method that checks released again.
        if (callback == null || released) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onGameNotInstalled();
        } else {
            mainHandler.post(() -> runStart(callback));
        }
    }

    /**
     * Posted counterpart of dispatchStart; the second released check covers a release() that
     * happens while the runnable is queued.
     */
    private void runStart(ActionCallback callback) {
        if (released) return;
        callback.onGameNotInstalled();
    }

    /**
     * Reports a finished launch on the main thread. It is called only from the pull-success path,
     * after restartApp.
     */
    private void dispatchDone(ActionCallback callback) {
        if (callback == null || released) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onLaunched();
        } else {
            mainHandler.post(() -> runDone(callback));
        }
    }

    /**
     * Posted counterpart of dispatchDone, with the same second released check.
     */
    private void runDone(ActionCallback callback) {
        if (released) return;
        callback.onLaunched();
    }

    /**
     * Every failure in the launch flow goes through here, often with an empty message, so callers
     * cannot tell failures apart by text.
     */
    private void dispatchError(ActionCallback callback, String msg) {
        if (callback == null || released) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onError(msg);
        } else {
            mainHandler.post(() -> runError(callback, msg));
        }
    }

    /**
     * Posted counterpart of dispatchError, with the same second released check.
     */
    private void runError(ActionCallback callback, String msg) {
        if (released) return;
        callback.onError(msg);
    }

    /**
     * 显示重命名对话框
     */
    public void showRenameDialog(PhoneRsp.RecordsBean phoneBean) {
        // When isLentOut returns true the rename stops before any dialog is shown.
        if (DeviceStatusUtils.isLentOut(phoneBean.lendId, EMPTY_STRING))
            return;
        CustomEditTextDialog dialog = new CustomEditTextDialog(context);
        dialog.setInputText(phoneBean.getDeviceName());
        dialog.setHintText(EMPTY_STRING);
        dialog.setTitleText(EMPTY_STRING);
        dialog.setOnConfirmListener(name -> onRenameConfirmed(phoneBean, dialog, name));
        dialog.show();
    }

    /**
     * An empty name shows a toast and leaves the dialog open for another try. A non-empty name
     * goes to the listener, and the dialog closes whether or not a listener is set.
     */
    private void onRenameConfirmed(PhoneRsp.RecordsBean phoneBean, CustomEditTextDialog dialog, String name) {
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(EMPTY_STRING);
            return;
        }
        if (listener != null) listener.onRenameRequested(name, phoneBean.deviceId);
        dialog.cancel();
    }

    /**
     * A null bean returns at once. The checks run in order: auto-pay, lent out, maintenance, card
     * type 15. The first that applies stops the renewal before the purchase screen opens.
     */
    public void renewDevice(PhoneRsp.RecordsBean phoneBean) {
        if (phoneBean == null) return;
        if (phoneBean.isAutoPay()) {
            ToastHelper.showToast(context.getString(R.string.autopay_phone_not_allow_renew));
            return;
        }
        if (DeviceStatusUtils.isLentOut(phoneBean.lendId, EMPTY_STRING))
            return;
        if (phoneBean.isSysMaintainingNotAllowRenew()) {
            ToastHelper.showToast(context.getString(R.string.yun_phone_not_allow_renew));
            return;
        }

        if(phoneBean.cardType == 15) {
            ToastHelper.showToast(context.getString(R.string.xvip11_yun_phone_not_allow_renew));
            return;
        }
        if(phoneBean.isSysMaintainingNotAllowRenew()) {
            ToastHelper.showToast(context.getString(R.string.yun_phone_not_allow_renew));
            return;
        }
        // The bundle carries card type, id, VIP type and display name for the purchase screen
        // opened by startMealActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("cardType", phoneBean.cardType);
        bundle.putString("ids", String.valueOf(phoneBean.deviceId));
        bundle.putInt("vipType", phoneBean.ipVipType);
        bundle.putString("alias", DeviceHelper.getDeviceDisplayName(phoneBean));
        RouteNavigator.startMealActivity(context, bundle);
    }

    /**
     * 管理授权记录
     * @param phoneBean 手机对象
     */
    public void manageAuthorization(PhoneRsp.RecordsBean phoneBean) {
        // A restricted use status ends here. Devices that are neither lending nor borrowed must
        // also be out of maintenance and have at least 24 hours left before authorization opens.
        if (DeviceStatusUtils.isUseStatusRestricted(phoneBean.useStatus, EMPTY_STRING))
            return;
        if(!DeviceStatusUtils.isLendingStatus(phoneBean.useStatus) && !DeviceStatusUtils.isBorrowed(phoneBean.lendId)) {
            // 不是授权管理设备
            if (phoneBean.isSysMaintaining()) {
                ToastHelper.showToast(context.getString(R.string.yun_phone_device_maintaining_operation_unavailable, context.getString(R.string.yun_phone_operation_authorize)));
                return;
            }
            if (phoneBean.isLessThan24Hours()) {
                ToastHelper.showToast(context.getString(R.string.yun_phone_remain_time_not_less_than_hours, 24));
                return;
            }
        }
        // Routing, first match wins: lending shows the lend history, borrowed shows the borrow
        // history, planned maintenance asks for confirmation first, and anything else opens the
        // authorization manager. History paths are appended to the backend.url system property, or
        // to a built-in base when it is unset.
        if (DeviceStatusUtils.isLendingStatus(phoneBean.useStatus)) {
            Bundle bundle = new Bundle();
            bundle.putString("authorize_record", System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/lend/history");
            RouteNavigator.startAuthorizeRecordActivity(context, bundle);
        }else if(DeviceStatusUtils.isBorrowed(phoneBean.lendId)) {
            Bundle bundle = new Bundle();
            bundle.putString("authorize_record", System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow/history");
            RouteNavigator.startAuthorizeRecordActivity(context, bundle);
        } else if (phoneBean.isSysFutureMaintain()) {
            showFutureMaintainDialog(phoneBean);
        } else {
            showAuthorizeManage(phoneBean);
        }
    }

    /**
     * Only the confirm button continues to the authorization manager; the dialog is built with an
     * empty device name.
     */
    private void showFutureMaintainDialog(PhoneRsp.RecordsBean phoneBean) {
        SelectDialog dialog = buildSelectDialog(EMPTY_STRING);
        dialog.setOnConfirmClickListener(view -> onFutureMaintainConfirmed(phoneBean, view));
        dialog.show();
    }

    private void onFutureMaintainConfirmed(PhoneRsp.RecordsBean phoneBean, View view) {
        showAuthorizeManage(phoneBean);
    }

    /**
     * The whole bean is passed as a Parcelable, so the authorization screen gets every field of
     * the list entry.
     */
    private void showAuthorizeManage(PhoneRsp.RecordsBean phoneBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("authorize_manage_record_select", phoneBean);
        RouteNavigator.startAuthorizeActivity(context, bundle);
    }

    /**
     * 保存屏幕截图
     */
    public void saveDevicePicture(PhoneRsp.RecordsBean phoneBean) {
        // Without a network connection the save stops before the permission request.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showToast(EMPTY_STRING);
            return;
        }
        requestStoragePermission(phoneBean);
    }

    /**
     * The STORAGE group is requested through PermissionUtils. Denial shows a toast, and the save
     * flow ends there.
     */
    private void requestStoragePermission(PhoneRsp.RecordsBean phoneBean) {
        PermissionUtils.permission("STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        if (listener != null) {
                            // The id and the saving flag are set before the listener is asked for
                            // a picture, because the later done() callback reads them to name the
                            // file and to decide whether a save is in progress.
                            savingDeviceId = String.valueOf(phoneBean.deviceId);
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showProgressDialogView(EMPTY_STRING);
                            }
                            isSavingPicture = true;
                            listener.onSavePictureRequested(phoneBean);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        ToastHelper.showToast(context.getString(R.string.yun_phone_save_picture_no_permission));
                    }
                })
                .request();
    }

    /**
     * Device id of the picture being saved; it forms the start of the saved file name.
     */
    private String savingDeviceId;
    /**
     * Set when a save starts and cleared when its result is handled. It decides whether the
     * progress view is hidden and which toast is shown.
     */
    private boolean isSavingPicture;

    /**
     * ResultCallback entry for the picture bytes; it only forwards to onPictureSaved.
     */
    @Override
    public void done(byte[] pic, Throwable t) {
        onPictureSaved(pic, t);
    }

    /**
     * The file name is savingDeviceId, an underscore, the formatted current time and ".png". A
     * result that arrives while no save is pending hides nothing and saves nothing.
     */
    public void onPictureSaved(byte[] pic, Throwable t) {
        if ((context instanceof BaseActivity) && isSavingPicture) {
            ((BaseActivity) context).hideProgressDialogView();
            ((BaseActivity) context).hideProgressDialogView();
        }
        if (t == null) {
            if (isSavingPicture) {
                isSavingPicture = false;
                // Zero bytes show a toast instead of saving. Bytes BitmapFactory cannot decode
                // give a null bitmap and are skipped without a toast.
                if (pic.length != 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
                    String time = simpleDateFormat.format(new Date());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                    if (bitmap != null && context != null) {
                        ToastHelper.showToast(ImageUtils.saveScreenshot(bitmap, savingDeviceId + "_" + time + ".png", context));
                        // The bitmap is recycled right after saveScreenshot, so it must not be
                        // used again.
                        bitmap.recycle();
                    }
                } else {
                    ToastHelper.showToast("");
                }
            }
        } else {
            // On failure during a save the exception message is shown and the flag is cleared so
            // the next result is not treated as part of this save.
            if (isSavingPicture) {
                isSavingPicture = false;
                ToastHelper.showToast("" + t.getMessage());
            } else {
                ToastHelper.showToast("");
            }
        }
    }

    // ------------------------- 维修期间操作 -------------------------

    public void onMaintenanceAction(PhoneRsp.RecordsBean phoneBean) {
        // Planned maintenance adds a confirmation step. Otherwise the open request goes straight
        // to the switch check.
        if (phoneBean.isSysFutureMaintain()) {
            showFutureMaintainOpenDialog(phoneBean);
        } else {
            verifyBeforeOpen(phoneBean);
        }
    }

    /**
     * The confirmation dialog is built with an empty device name, so the name parts of its title
     * and text add nothing.
     */
    private void showFutureMaintainOpenDialog(PhoneRsp.RecordsBean phoneBean) {
        String deviceName = EMPTY_STRING;
        SelectDialog dialog = buildSelectDialog(deviceName);
        dialog.setOnConfirmClickListener(view -> onFutureMaintainOpenConfirmed(phoneBean, view));
        dialog.show();
    }

    /**
     * Confirm continues to the same switch check used when there is no planned maintenance.
     */
    private void onFutureMaintainOpenConfirmed(PhoneRsp.RecordsBean phoneBean, View view) {
        verifyBeforeOpen(phoneBean);
    }

    /**
     * Shared builder for the maintenance confirmation: the device name is put into both the title
     * and the content text. Callers attach their own confirm listener.
     */
    private SelectDialog buildSelectDialog(String deviceName) {
        SelectDialog dialog = new SelectDialog(context);
        dialog.setCancelOutside(false);
        dialog.setTitleText(EMPTY_STRING + deviceName);
        dialog.setContentText("设备即将维护，此过程中对使用将产生一定影响，是否继续发起" + deviceName + "?");
        dialog.setConfirmText(context.getString(R.string.sure));
        dialog.setCancelText(context.getString(R.string.cancel));
        return dialog;
    }

    /**
     * The cast needs context to be an Activity. DeviceSwitchChecker receives openYunPhone as the
     * step to run once its check passes.
     */
    private void verifyBeforeOpen(PhoneRsp.RecordsBean phoneBean) {
        DeviceSwitchChecker.checkSwitch((android.app.Activity) context, phoneBean, this::openYunPhone);
    }

    /**
     * A null bean does nothing. useStatus 3 opens the share record screen with no extras. Other
     * beans produce a request map, with fixed hours "1", a fixed borrower value and the bean under
     * deviceInfo, which is passed to the listener.
     */
    private void openYunPhone(PhoneRsp.RecordsBean phoneBean) {
        if (phoneBean != null) {
            if (phoneBean.useStatus == 3) {
                RouteNavigator.startShareRecordActivity(context, null);
                return;
            }
            String hour = String.valueOf(1);
            String deviceId = String.valueOf(phoneBean.deviceId);
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserSession.getInstance().getUserId());
            map.put("token", UserSession.getInstance().getToken());
            map.put("deviceIds", deviceId);
            map.put("borrower", "999101");
            map.put("hours", hour);
            map.put("deviceInfo", phoneBean);
            if (listener != null) listener.onOpenRequested(map);
        }
    }

    // ------------------------- 设备状态操作 -------------------------

    public void resetDevice(PhoneRsp.RecordsBean phoneBean) {
        // Borrowed devices may be reset only when isCanReset allows it; otherwise a toast explains
        // and no dialog opens.
        if (DeviceStatusUtils.isBorrowed(phoneBean.lendId) && !phoneBean.isCanReset()) {
            ToastHelper.showToastShort("该被授权设备不支持恢复出厂功能");
            return;
        }
        showRestartOrResetDialog(false, phoneBean);
    }

    /**
     * Borrowed devices with control 0 are blocked from restart; everything else goes on to the
     * state checks in the shared dialog.
     */
    public void restartDevice(PhoneRsp.RecordsBean phoneBean) {
        if (DeviceStatusUtils.isBorrowed(phoneBean.lendId) && phoneBean.control == 0) {
            ToastHelper.showToastShort("你没有权限对此云手机进行该操作，请联系云手机授权人");
            return;
        }
        showRestartOrResetDialog(true, phoneBean);
    }

    /**
     * Shared by restart and reset. A null bean, or a device already resetting, restarting,
     * recovering data or under maintenance, stops with a toast; the first matching state wins.
     */
    private void showRestartOrResetDialog(boolean isRestart, PhoneRsp.RecordsBean phoneBean) {
        if (phoneBean == null) {
            if (isRestart) {
                ToastHelper.showToast("");
            } else {
                ToastHelper.showToast("");
            }
            return;
        } else if (phoneBean.isResetting()) {
            ToastHelper.showToast("设备正在恢复出厂,请稍后再试");
            return;
        } else if (phoneBean.isRestarting()) {
            ToastHelper.showToast("设备正在重启,请稍后再试");
            return;
        } else if (phoneBean.isDataRecovering()) {
            ToastHelper.showToast("设备正在重新优化,请稍后再试");
            return;
        } else if (phoneBean.isSysMaintaining()) {
            ToastHelper.showToast("系统正在维护中,请稍后再试");
            return;
        }
        SelectDialog dialog = new SelectDialog(context);
        dialog.setCancelOutside(false);
        dialog.setTitleText("");
        if(isRestart) {
            // The restart text depends on isCardSupported, the same test that later picks the
            // restart path.
            dialog.setContentText(DeviceHelper.isCardSupported(phoneBean) ? context.getString(R.string.yun_phone_restart_baidu_tips) : context.getString(R.string.yun_phone_restart_huawei_tips));
        }else {
            dialog.setContentText(context.getString(R.string.yun_phone_reset_tips));
        }
        dialog.setConfirmText(context.getString(R.string.sure));
        dialog.setCancelText(context.getString(R.string.cancel));
        // Only reset gets a 5100 ms confirm countdown; restart can be confirmed at once.
        if (!isRestart) dialog.setConfirmCountdown(false, 5100L);
        dialog.setOnConfirmClickListener(view -> onRestartOrResetConfirmed(dialog, isRestart, phoneBean, view));
        dialog.show();
    }

    /**
     * Confirmed restarts of card-supported devices are sent directly through HWFactory, need both
     * IP and port, post event 28 with the device id and show a toast. Other restarts, and every
     * reset, go to the listener with the id and card type.
     */
    private void onRestartOrResetConfirmed(SelectDialog dialog, boolean isRestart, PhoneRsp.RecordsBean phoneBean, View view) {
        dialog.dismissDialog();
        if (isRestart) {
            if (DeviceHelper.isCardSupported(phoneBean)) {
                if (TextUtils.isEmpty(phoneBean.publicIp)) {
                    LogUtils.log(TAG, phoneBean.deviceId + " ip empty");
                    return;
                }
                if (TextUtils.isEmpty(phoneBean.accessPort)) {
                    LogUtils.log(TAG, phoneBean.deviceId + " port empty");
                    return;
                }
                HWFactory.getInstance().restartYunPhone(String.valueOf(phoneBean.deviceId), phoneBean.publicIp, Integer.parseInt(phoneBean.accessPort));
                EventBus.getInstance().post(28, Integer.valueOf(phoneBean.deviceId));
                ToastHelper.showToast(DeviceHelper.getDeviceDisplayName(phoneBean) + context.getString(R.string.baidu_restart_hint));
            } else {
                if (listener != null)
                    listener.onRestartRequested(String.valueOf(phoneBean.deviceId), phoneBean.cardType);
            }
        } else {
            if (listener != null)
                listener.onResetRequested(String.valueOf(phoneBean.deviceId), phoneBean.cardType);
        }
    }

    /**
     * Updates only the first row with a matching id. isLDYun rows get status 4 on success and 3 on
     * failure, then markRebootTime may set 4 again. Only that row is redrawn.
     */
    void updateDeviceStatus(BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> mAdapter, boolean success, int deviceId) {
        if (mAdapter == null) return;
        List<PhoneRsp.RecordsBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            PhoneRsp.RecordsBean viewBean = list.get(i);
            if (viewBean.deviceId == deviceId) {
                if (viewBean.isLDYun()) {
                    viewBean.deviceStatus = success ? 4 : 3;
                }
                markRebootTime(success, viewBean);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Batch form: each id is parsed with Integer.parseInt, null ids are skipped, and there is no
     * break, so every row sharing an id is updated and redrawn. A non-numeric id throws
     * NumberFormatException.
     */
    void updateDeviceStatuses(BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> mAdapter, boolean success, String[] deviceIds) {
        if (mAdapter == null) return;
        for (String entryDevice : deviceIds) {
            List<PhoneRsp.RecordsBean> list = mAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                PhoneRsp.RecordsBean viewBean = list.get(i);
                if (entryDevice != null && viewBean.deviceId == Integer.parseInt(entryDevice)) {
                    if (viewBean.isLDYun()) {
                        viewBean.deviceStatus = success ? 4 : 3;
                    }
                    markRebootTime(success, viewBean);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Acts only on success for card-supported devices. elapsedRealtime counts from boot and
     * ignores wall-clock changes. Storing it in rebootTimes lets applyCachedState copy it onto
     * beans from later list loads.
     */
    private void markRebootTime(boolean success, PhoneRsp.RecordsBean viewBean) {
        if (viewBean != null && success && DeviceHelper.isCardSupported(viewBean)) {
            viewBean.deviceStatus = 4;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            rebootTimes.put(String.valueOf(viewBean.deviceId), elapsedRealtime);
            viewBean.bdRebootTime = elapsedRealtime;
        }
    }

    // ------------------------- 缓存操作 -------------------------

    /**
     * 应用缓存状态到数据列表
     */
    public java.util.List<PhoneRsp.RecordsBean> applyCachedState(
            java.util.List<PhoneRsp.RecordsBean> list, com.ld.projectcore.cache.QueryModel model) {
        // 计算列表中是否含有非引导且剩余时长小于 3*24*60 的设备
        boolean expiring = false;
        // A null or empty list skips the loop, which still resets the expiring flag to false
        // below.
        if (list != null && !list.isEmpty()) {
            for (PhoneRsp.RecordsBean bean : list) {
                //如果记录过重启时间，则赋值 bdRebootTime
                String deviceId = String.valueOf(bean.deviceId);
                // The saved reboot time is copied onto the new bean so a reboot marked before the
                // refresh still counts after it.
                if (rebootTimes.containsKey(deviceId)) {
                    Long rebootTime = rebootTimes.get(deviceId);
                    if (rebootTime != null) {
                        bean.bdRebootTime = rebootTime;
                    }
                }
                // 3*24*60 is 4320, so a non-guide device with remainTime 4000 sets the flag, while
                // one with 5000 does not.
                if (!bean.isGuide && bean.remainTime < 3 * 24 * 60) {
                    expiring = true;
                }
                //用 recordCache 中的状态覆盖原有数据
                if (recordCache.containsKey(bean.deviceId)) {
                    RecordCacheBean object = recordCache.get(bean.deviceId);
                    if (object != null) {
                        // The cached status overrides the server value only in QUERY_CACHE mode
                        // and only for devices that are not card-supported. A cached background is
                        // restored only when the device is running and a background was saved.
                        if (model != null && model.ordinal() == QueryModel.QUERY_CACHE.ordinal()) {
                            if(!DeviceHelper.isCardSupported(bean)) {
                                bean.deviceStatus = object.deviceStatus;
                            }
                        }
                        if (bean.isRunning() && object.bg != null) {
                            bean.bg = object.bg;
                        }
                    }
                }
            }
        }
        // Written after the full pass so hasExpiringDevice reflects this list as a whole.
        expiringDeviceFlag = expiring;
        return list;
    }

    /**
     * Replaces any earlier entry for the same deviceId; the bean must be non-null.
     */
    public void cacheDeviceState(PhoneRsp.RecordsBean mLastClickItem) {
        recordCache.put(mLastClickItem.deviceId, new RecordCacheBean(mLastClickItem.deviceStatus, mLastClickItem.bg));
    }

    // ------------------------- 更换设备 -------------------------

    public void changeDevice(PhoneRsp.RecordsBean phoneBean) {
        // Proceeds when the device is replaceable or not lent out, and its use status is not
        // restricted. Card type 15 is then refused with a toast.
        if((phoneBean.isCanReplace() || !DeviceStatusUtils.isLentOut(phoneBean.lendId, EMPTY_STRING))
                && !DeviceStatusUtils.isUseStatusRestricted(phoneBean.useStatus, EMPTY_STRING)) {
            if(phoneBean.cardType == 15) {
                ToastHelper.showToast(context.getString(R.string.xvip11_yun_phone_not_allow_change));
                return;
            }
            // A non-empty freeReplace sends the user to the migration screen. Otherwise the
            // regular change screen opens, with this dialog's class name as the source tag.
            if (!TextUtils.isEmpty(phoneBean.freeReplace)) {
                changeFreeReplace(phoneBean);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from_to_change_device", DeviceActionDialog.class.getSimpleName());
                bundle.putParcelable("change_device_phone_bean", phoneBean);
                RouteNavigator.startChangeChangeActivity(context, bundle);
            }
        }
    }

    /**
     * Only the first comma-separated field of freeReplace is read, as an int: "2,x" gives change
     * type 2. A non-numeric first field throws NumberFormatException.
     */
    private void changeFreeReplace(PhoneRsp.RecordsBean phoneBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_migrating_dev_card_type", phoneBean.cardType);
        if (!TextUtils.isEmpty(phoneBean.freeReplace)) {
            String[] split = phoneBean.freeReplace.split(",");
            if (split.length > 0) {
                bundle.putInt("key_migrating_dev_change_type", Integer.parseInt(split[0]));
            }
        }
        RouteNavigator.startMigratingDevicesChangeActivity(context, bundle);
    }

    // ------------------------- 迁移通知 -------------------------

    /**
     * 显示迁移通知（替换设备后弹窗提醒）
     */
    public void showMigrationNotice(PhoneRsp.RecordsBean phoneBean) {
        // The notice appears only when freeReplace is set and the user has not ticked the opt-out.
        // Otherwise the pre-launch checks start at once.
        if (!TextUtils.isEmpty(phoneBean.freeReplace)
                && !SpUtil.getBoolean(context, "is_show_migrating_devices_dialog", false)) {
            showMigrationDialog(phoneBean);
        } else {
            checkBeforeLaunch(phoneBean);
        }
    }

    /**
     * The checkbox saves the opt-out as soon as it changes, before any button is pressed. Continue
     * runs the pre-launch checks; change device opens the migration screen with the same bundle as
     * changeFreeReplace.
     */
    private void showMigrationDialog(PhoneRsp.RecordsBean phoneBean) {
        new CheckBoxDialog.Builder(context)
                .setTitle("")
                .setContent(Html.fromHtml("你所进入的云手机，因机房不可控原因，导致云手机故障无法修复且不支持续费;请于截止时间内自行免费更换云手机，并获得云手机时长补偿；<font color='red'>（维护期间，云手机将逐步为您更换至其他类型的云手机，原云手机数据无法保留）为避免您数据遗失，需自行保存好云手机内账号数据内容;</font>"))
                .setCheckBoxText("我已知晓，不再提示此类消息")
                .setLeftText("继续进入")
                .setRightText("更换设备")
                .setListener(new CheckBoxDialog.Callback2() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        SpUtil.putBoolean(context, "is_show_migrating_devices_dialog", isChecked);
                    }

                    @Override
                    public void onContinue() {
                        checkBeforeLaunch(phoneBean);
                    }

                    @Override
                    public void onChangeDevice() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_migrating_dev_card_type", phoneBean.cardType);
                        if (!TextUtils.isEmpty(phoneBean.freeReplace)) {
                            String[] split = phoneBean.freeReplace.split(",");
                            if (split.length > 0) {
                                bundle.putInt("key_migrating_dev_change_type", Integer.parseInt(split[0]));
                            }
                        }
                        RouteNavigator.startMigratingDevicesChangeActivity(
                                context, bundle);
                    }
                })
                .show();
    }

    // ------------------------- 安全检查 / 权限 -------------------------

    private void checkBeforeLaunch(PhoneRsp.RecordsBean phoneBean) {
        checkSecurityAndLaunch(phoneBean, false, false);
    }

    /**
     * Gates run in order: phone binding, the authorize popup for borrowed devices, the transfer
     * popup for useStatus 4, then the phone permission. Each popup continues by calling this
     * method again with skip flags so the same popup is not shown twice.
     */
    private void checkSecurityAndLaunch(PhoneRsp.RecordsBean phoneBean, boolean skipAuth, boolean skipTransfer) {
        if (com.ld.projectcore.helper.BindPhoneHelper.getInstance().getBindPhoneControl()
                == BindPhoneControl.ENTER_YUN_PHONE_BIND_PHONE) {
            // A null session skips the binding prompt and lets the later checks run.
            Session curSession = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
            if (curSession != null && !RiskUtils.hasMobile(curSession)) {
                com.ld.projectcore.helper.BindPhoneHelper.getInstance()
                        .showBindPhoneDialog((BaseActivity) context);
                return;
            }
        }

        if (DeviceStatusUtils.isBorrowed(phoneBean.lendId)) {
            boolean isShow = SpUtil.getBoolean(BaseApplication.getsInstance(),
                    "pref_is_show_authorize_security_dialog", true);
            // After the authorize popup, launchAfterAuthorize passes skipAuth true and
            // skipTransfer false, so a borrowed device with useStatus 4 still sees the transfer
            // popup next.
            if (!skipAuth && isShow) {
                AuthorizeTransferPopup popup = new AuthorizeTransferPopup(
                        (BaseActivity) context, true, () -> launchAfterAuthorize(phoneBean));
                popup.showPopupWindow();
                return;
            }
        }

        if (phoneBean.useStatus == 4) {
            boolean isShow = SpUtil.getBoolean(BaseApplication.getsInstance(),
                    "pref_is_show_transfer_security_dialog", true);
            if (!skipTransfer && isShow) {
                AuthorizeTransferPopup popup = new AuthorizeTransferPopup(
                        (BaseActivity) context, false, () -> launchAfterTransfer(phoneBean));
                popup.showPopupWindow();
                return;
            }
        }

        checkPhonePermission(phoneBean);
    }

    /**
     * Continuation of the authorize popup: skips only the authorize gate on the second pass.
     */
    private void launchAfterAuthorize(PhoneRsp.RecordsBean phoneBean) {
        checkSecurityAndLaunch(phoneBean, true, false);
    }

    /**
     * Continuation of the transfer popup: both flags are set, so neither popup returns on the
     * third pass.
     */
    private void launchAfterTransfer(PhoneRsp.RecordsBean phoneBean) {
        checkSecurityAndLaunch(phoneBean, true, true);
    }

    /**
     * Without READ_PHONE_STATE a permission dialog is built. Its left button does nothing, so the
     * launch stops there; the right button requests the permission.
     */
    private void checkPhonePermission(PhoneRsp.RecordsBean phoneBean) {
        if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            showPermissionDialog(1, new PermissionDialog.PermissionListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    requestPhonePermission(phoneBean);
                }
            });
        } else {
            handleDeviceState(phoneBean);
        }
    }

    /**
     * Grant resumes the state check. Denial shows a dialog whose confirm opens the app settings
     * and whose cancel only closes it.
     */
    private void requestPhonePermission(PhoneRsp.RecordsBean phoneBean) {
        PermissionUtils.permission("PHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        handleDeviceState(phoneBean);
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        SelectDialog dialog = new SelectDialog(context);
                        dialog.setTitleText("开启权限失败");
                        dialog.setContentText("你未开启权限，清前往设置界面进行设置");
                        dialog.setOnConfirmClickListener(view -> openAppSettings());
                        dialog.setOnCancelClickListener(view -> {
                        });
                        dialog.show();
                    }
                })
                .request();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. The "package:" URI
     * with this app's name selects its own details page.
     */
    private void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    /**
     * First match wins: changing, invalid (remainTime 0 or less, or useStatus 0), running,
     * resetting, restarting, recovering, maintaining, backing up, cloning, error. A running device
     * that is not isLDYun does nothing.
     */
    private void handleDeviceState(PhoneRsp.RecordsBean phoneBean) {
        if (phoneBean == null) return;
        if (DeviceInfoUtils.isWithinLastMinute(context, String.valueOf(phoneBean.deviceId))
                || phoneBean.isSysChanging()) {
            ToastHelper.showToastShort("云手机更换中，请等待更换完成");
        } else if (phoneBean.remainTime <= 0 || phoneBean.useStatus == 0) {
            ToastHelper.showToast("该设备已失效");
        } else if (phoneBean.isRunning()) {
            if (phoneBean.isLDYun()) {
                // On mobile data past the stored hint time, a popup is shown instead of
                // connecting; its confirm comes back through onConfirm to the same listener call.
                if (NetworkUtils.isMobileData()
                        && TimeUtils.getNowMills() > mobileNetworkHintTime) {
                    new MobileNetworkPopup(context, phoneBean, this).showPopupWindow();
                } else {
                    if (listener != null) listener.onConnectRequested(phoneBean);
                }
            }
        } else if (phoneBean.isResetting()) {
            ToastHelper.showToast("设备正在恢复出厂中,请稍后再试");
        } else if (phoneBean.isRestarting()) {
            ToastHelper.showToast("设备正在重启中,请稍后再试");
        } else if (phoneBean.isDataRecovering()) {
            SelectDialog dialog = new SelectDialog(context, false, true);
            dialog.setTitleText("");
            dialog.setContentText("数据恢复中，如果时间太长请重启设备或更换设备");
            dialog.setConfirmText("我知道了");
            dialog.setOnConfirmClickListener(view -> dialog.dismiss());
            dialog.show();
        } else if (phoneBean.isSysMaintaining()) {
            ToastHelper.showToast("系统正在维护中,请稍后再试");
        } else if (phoneBean.isDataBackup()) {
            ToastHelper.showToast("数据正在备份中,请稍后再试");
        } else if (phoneBean.isDeviceClone()) {
            ToastHelper.showToast("设备正在克隆中,请稍后再试");
        } else if (phoneBean.isError()) {
            // An error device gets a replacement offer with a 5000 ms confirm countdown. Confirm
            // asks the listener to replace; cancel hands off to RouteNavigator.
            SelectDialog dialog = new SelectDialog(context);
            dialog.setContentText("你即将把这台云手机更换成一台全新的同类型云手机，该云机为全新云手机，无原故障云手机任何数据，是否继续？");
            dialog.setCancelText("取消");
            dialog.setConfirmText("立即更换");
            dialog.setConfirmCountdown(false, 5000L);
            dialog.setOnConfirmClickListener(view -> onDeviceErrorConfirmed(dialog, phoneBean, view));
            dialog.setOnCancelClickListener(view -> onRecoveryConfirmed(dialog, view));
            dialog.setButtonHighlight(true);
            dialog.show();
        } else {
            ToastHelper.showToast("");
        }
    }

    /**
     * Dismisses before notifying so the dialog is gone even when the listener is null.
     */
    private void onDeviceErrorConfirmed(SelectDialog dialog, PhoneRsp.RecordsBean phoneBean, View view) {
        dialog.dismissDialog();
        if (listener != null) listener.onErrorReplaceRequested(phoneBean);
    }

    /**
     * Static because it uses nothing from the instance, only the dialog and RouteNavigator.
     */
    private static void onRecoveryConfirmed(SelectDialog dialog, View view) {
        dialog.dismissDialog();
        com.ld.projectcore.router.RouteNavigator.navigateOnDeviceErrorCancel();
    }

    /**
     * Pair built by findPackageChannel and passed on to the channel update and the app restart.
     */
    private static class ChannelInfo {
        final String channelId;
        final String channelVersion;

        ChannelInfo(String channelId, String channelVersion) {
            this.channelId = channelId;
            this.channelVersion = channelVersion;
        }
    }

    /**
     * Checked through PackageManager for this app's own package name; only PERMISSION_GRANTED
     * counts as held.
     */
    private boolean hasPermission(String permission) {
        return context.getPackageManager().checkPermission(
                permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * permType is passed as the dialog's permission flags; the caller passes 1.
     */
    private void showPermissionDialog(int permType,
                                      PermissionDialog.PermissionListener permissionListener2) {
        new PermissionDialog.PermissionDialogBuilder()
                .setTitle("需要开启以下权限")
                .setLeftText("取消")
                .setRightText("去授权")
                .setPermissionFlags(permType)
                .setListener(permissionListener2)
                .build(context);
    }

    /**
     * MobileNetworkPopup confirm path: the user accepted mobile data, so the connect request goes
     * out as in the non-mobile case.
     */
    @Override
    public void onConfirm(PhoneRsp.RecordsBean phoneBean) {
        if (listener != null) listener.onConnectRequested(phoneBean);
    }

    /**
     * Updates only the in-memory threshold read by handleDeviceState; the constructor's stored
     * value is not changed here.
     */
    public void setMobileNetworkHintTime(long time) {
        this.mobileNetworkHintTime = time;
    }

    /**
     * Value from the most recent applyCachedState call; false before any call.
     */
    public boolean hasExpiringDevice() {
        return expiringDeviceFlag;
    }

    /**
     * Every method has an empty default, so an implementer overrides only the requests it handles;
     * unhandled ones are silently dropped.
     */
    public interface ActionListener {
        default void onConnectRequested(PhoneRsp.RecordsBean phoneBean) {}
        default void onErrorReplaceRequested(PhoneRsp.RecordsBean phoneBean) {}
        default void onRenameRequested(String name, int deviceId) {}
        default void onOpenRequested(Map<String, Object> map) {}
        default void onRestartRequested(String deviceId, int cardType) {}
        default void onResetRequested(String deviceId, int cardType) {}
        default void onSavePictureRequested(PhoneRsp.RecordsBean phoneBean) {}
        default void onDeviceItemAction(PhoneRsp.RecordsBean phoneBean) {}
    }
}

/*
 * Hosts a web page whose JavaScript bridge sends game info as JSON, which the fragment parses to
 * start an app download, pull a game onto a cloud device, or open purchase. Bridge calls arrive on
 * the WebView's background thread, so every UI-touching step is posted to a view first. In the
 * pull path, parseAndShare either opens a device picker activity or calls pullGameWithDevice. That
 * method asks the delegate to launch an already-installed game and otherwise hands off to
 * presenter.pullGame. The presenter's result comes back through showPullSuccess or showPullError;
 * success schedules a delayed launchDevice, while onConnectRequested opens YunPhoneActivity for a
 * device. pullGameInfo, selectedDevice and the pending launch are shared across these steps and
 * cleared in onDestroyView.
 */
package com.ld.yunphone.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.commonui.DownLoadMannagerFragment;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.web.BaseWebFragment;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.contract.PullGameContract;
import com.ld.yunphone.fragment.YunphoneActionDelegate;
import com.ld.yunphone.presenter.GamePullPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏拉取页面
 */
public class PullGameWebFragment extends BaseWebFragment implements PullGameContract.View2, YunphoneActionDelegate.ActionListener {

    /**
     * Created in bindRxPresenter with this fragment attached as its view. dispatchToPresenter
     * still checks it for null.
     */
    private GamePullPresenter presenter;
    private PullGameInfo pullGameInfo;

    /**
     * 当前选中的设备信息，拉取成功后用于启动
     */
    private PhoneRsp.RecordsBean selectedDevice;
    /**
     * Built in configViews, then released and set to null in onDestroyView. Every later use checks
     * for null.
     */
    private YunphoneActionDelegate gamePuller;
    /**
     * pendingView and pendingRunnable together track the single queued delayed launch so
     * cancelPendingPull can remove it. Both are null when nothing is queued.
     */
    private View pendingView;
    private Runnable pendingRunnable;

    private static final long PULL_DELAY_MS = 3000L;


    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new GamePullPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        gamePuller = new YunphoneActionDelegate(getBaseActivity(), this);
        super.configViews();
    }

    @Override
    protected Class<? extends Fragment> getTargetFragmentClass() {
        return PullGameWebFragment.class;
    }

    @Override
    protected JsBridge createJsBridge() {
        return new PullGameJsInterface();
    }

    @Override
    public void showPullSuccess() {
        // selectedDevice is only set by pullGameWithDevice, so a success without one is reported
        // through the error path.
        if (selectedDevice == null) {
            showPullError("参数异常");
            return;
        }

        showProgressDialogCancelable("正在启动", false);
        // Cancelling first means two successes in a row leave only one queued launch.
        cancelPendingPull();

        View anchor = rootView;
        // Capturing the device in a local keeps the runnable independent of selectedDevice, which
        // onDestroyView sets to null.
        PhoneRsp.RecordsBean device = selectedDevice;
        // Without rootView there is nothing to post the delay on, so the dialog is closed and the
        // launch is dropped.
        if (anchor == null) {
            dismissProgressDialog();
            return;
        }
        pendingView = anchor;
        pendingRunnable = () -> launchDevice(device);
        anchor.postDelayed(pendingRunnable, PULL_DELAY_MS);
    }

    private void launchDevice(PhoneRsp.RecordsBean device) {
        // The runnable has already run, so the pending fields are cleared before anything else and
        // cancelPendingPull will not try to remove it.
        pendingRunnable = null;
        pendingView = null;
        dismissProgressDialog();
        if (gamePuller == null) {
            return;
        }
        gamePuller.showMigrationNotice(device);
    }


    @Override
    public void showPullError(String errMessage) {
        dismissProgressDialog();
        // A null or empty message closes the dialog without a toast.
        if (!TextUtils.isEmpty(errMessage)) {
            ToastHelper.showToast(errMessage);
        }
    }

    @Override
    public void onConnectRequested(PhoneRsp.RecordsBean device) {
        if (device == null) {
            return;
        }
        openYunPhone(device);
    }

    private void openYunPhone(PhoneRsp.RecordsBean device) {
        // The first launch argument is padCode when DeviceHelper supports the device id, otherwise
        // phoneId.
        String cloudParam = DeviceHelper.isDeviceIdSupported(device)
                ? device.padCode : device.phoneId;
        YunPhoneActivity.launch(getBaseActivity(), cloudParam, device.deviceId,
                device.publicIp, device.accessPort, device.deviceStatus,
                device.ipVipType, device.cardType, device.note, device.alias, device.groupId,
                device.groupId, device.useStatus, false, device.endTime,
                device.getOsSdkVersion());
    }

    @Override
    public void onDestroyView() {
        // Removing the queued launch before releasing gamePuller keeps launchDevice from running
        // after the view is gone.
        cancelPendingPull();
        pullGameInfo = null;
        selectedDevice = null;
        if (gamePuller != null) {
            gamePuller.release();
            gamePuller = null;
        }
        super.onDestroyView();
    }

    public class PullGameJsInterface extends JsBridge {
        @JavascriptInterface
        public void pullGame(String gameInfo) {
            try {
                // This local shadows the fragment's pullGameInfo field, which stays unchanged on
                // the download path. Missing gameInfo, packageName or downloadUrl returns
                // silently.
                PullGameInfo pullGameInfo = GsonUtils.fromJson(gameInfo, PullGameInfo.class);
                if (pullGameInfo == null || pullGameInfo.gameInfo == null) {
                    return;
                }

                PullGameInfo.GameInfo info = pullGameInfo.gameInfo;
                if (TextUtils.isEmpty(info.packageName) || TextUtils.isEmpty(info.downloadUrl)) {
                    return;
                }

                if (webView != null) {
                    webView.post(() -> startDownload(info));
                }
            } catch (Exception e) {
                ToastHelper.showToast("下载异常");
                LogUtils.error("gameInfo", e.getMessage());
            }
            // Reached only when the download was posted or parsing threw; the early returns skip
            // this log.
            LogUtils.error("gameInfo", gameInfo);
        }

        private void startDownload(PullGameInfo.GameInfo gameInfo) {
            downloadGameApp(gameInfo);
        }

        private void downloadGameApp(PullGameInfo.GameInfo gameInfo) {
            // The posted task may run after the fragment is detached, so it stops when the
            // fragment is not added or when download is null.
            if (!isAdded() || download == null) {
                return;
            }

            // When launchInstalledApp returns true, the method returns before any analytics or
            // download work.
            if (launchInstalledApp(requireContext(), gameInfo.packageName)) {
                return;
            }

            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("package_name", gameInfo.packageName);
            dataMap.put("operation_event", "welfare_app_download_click");
            Analytics.getInstance().reportEvent("user_operation", dataMap);

            download.setData(TaskDataBase.getInstance().getDownloadTaskInfo(
                    gameInfo.downloadUrl,
                    gameInfo.packageName,
                    gameInfo.appName,
                    1000L,
                    gameInfo.icon,
                    gameInfo.gameId,
                    gameInfo.versionCode,
                    gameInfo.installChannel,
                    gameInfo.installSubChannel
            ));

            // States 1 and 2 are reset to 0 before the downloading toast. State 3 gets the
            // already-downloaded toast, state 5 the wait-for-wifi toast, and any other state the
            // start toast.
            int downloadState = download.getState();
            if (downloadState == 1 || downloadState == 2) {
                download.setState(0);
                ToastHelper.showToast("下载中：" + gameInfo.appName);
            } else if (downloadState == 3) {
                ToastHelper.showToast("已下载：" + gameInfo.appName);
            } else if (downloadState == 5) {
                ToastHelper.showToast("等待wifi下载：" + gameInfo.appName);
            } else {
                ToastHelper.showToast("开始下载：" + gameInfo.appName);
            }

            // Every state except 3 also opens the download center page.
            if (downloadState != 3) {
                jumpToCommon("下载中心", DownLoadMannagerFragment.class);
            }

            // Called last, after setData and any setState(0).
            download.changeButtonState();
        }

        @JavascriptInterface
        public void chooseAndPullGame(String gameInfo) {
            LogUtils.debug("chooseAndPullGame", gameInfo);
            // Falls back to rootView when webView is null. When both are null, the request is
            // dropped.
            View view = webView != null ? webView : rootView;
            if (view != null) {
                view.post(() -> chooseAndPullGameOnUi(gameInfo));
            }
        }

        private void chooseAndPullGameOnUi(String gameInfo) {
            parseAndShare(gameInfo);
        }


        @JavascriptInterface
        public void toPurchasePayAndCardType(String gameInfo) {
            LogUtils.debug("toPurchasePayAndCardType", gameInfo);

            View view = webView != null ? webView : rootView;
            if (view != null) {
                view.post(() -> purchaseOnUi(gameInfo));
            }
        }

        private void purchaseOnUi(String gameInfo) {
            handlePurchase(gameInfo);
        }
    }

    private void parseAndShare(String gameInfo) {
        // The fast-click check runs on the UI thread after the post, so quick repeated bridge
        // calls are dropped here.
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        try {
            PullGameInfo pullGameInfo = GsonUtils.fromJson(gameInfo, PullGameInfo.class);
            if (pullGameInfo == null || pullGameInfo.gameInfo == null || TextUtils.isEmpty(pullGameInfo.gameInfo.packageName)) {
                return;
            }
            // Without deviceInfo the user picks a device in another activity; with it the pull
            // continues in this fragment.
            if (pullGameInfo.deviceInfo == null) {
                RouteNavigator.startPullGameDeviceActivity(getBaseActivity(), pullGameInfo);
            } else {
                pullGameWithDevice(pullGameInfo);
            }
        } catch (Exception e) {
            LogUtils.error("chooseAndPullGame", e.getMessage());
        }
    }

    private void handlePurchase(String gameInfo) {
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        try {
            PullGameInfo pullGameInfo = GsonUtils.fromJson(gameInfo, PullGameInfo.class);
            if (pullGameInfo == null || pullGameInfo.gameInfo == null) {
                return;
            }
            // Exceptions from parsing or from fromPullGameInfo become a short toast.
            jumpWithParams(PurchaseArguments.fromPullGameInfo(pullGameInfo));
        } catch (Exception e) {
            LogUtils.error("toPurchasePayAndCardType", e.getMessage());
            ToastHelper.showToastShort("参数错误，稍后重试");
        }
    }

    private void pullGameWithDevice(PullGameInfo info) {
        // Any earlier delayed launch is cancelled before selectedDevice is overwritten, so it
        // cannot fire for the previous device.
        cancelPendingPull();
        pullGameInfo = info;
        selectedDevice = info.deviceInfo;
        List<PhoneRsp.RecordsBean> devices = Collections.singletonList(selectedDevice);

        String gameName = info.gameInfo.packageName;

        // With no delegate or no package name, the request goes straight to the presenter.
        // Otherwise the delegate first tries to launch the installed game: not installed falls
        // back to the presenter, an error shows a toast, and a launch just closes the dialog.
        if (gamePuller == null || selectedDevice == null || TextUtils.isEmpty(gameName)) {
            dispatchToPresenter(devices);
            return;
        }
        showProgressDialogCancelable("正在启动", false);
        gamePuller.launchGameIfInstalled(selectedDevice, info.gameInfo, new YunphoneActionDelegate.ActionCallback() {
            @Override
            public void onGameNotInstalled() {
                dismissProgressDialog();
                dispatchToPresenter(devices);
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastHelper.showToast(message);
            }

            @Override
            public void onLaunched() {
                dismissProgressDialog();
            }
        });
    }

    private void dispatchToPresenter(List<PhoneRsp.RecordsBean> devices) {
        if (presenter != null) {
            // Results come back through showPullSuccess or showPullError, which this fragment
            // implements as the presenter's attached view.
            presenter.pullGame(pullGameInfo, devices);
        } else {
            dismissProgressDialog();
            ToastHelper.showToast("参数异常");
        }
    }

    private void cancelPendingPull() {
        // removeCallbacks runs only when both fields are set, but both are cleared either way.
        if (pendingView != null && pendingRunnable != null) {
            pendingView.removeCallbacks(pendingRunnable);
        }
        pendingView = null;
        pendingRunnable = null;
    }
}

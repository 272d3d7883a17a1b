/*
 * Loads the installed packages of a set of cloud devices into one merged app list for the view,
 * and runs start or uninstall commands for chosen apps across chosen devices. installApps first
 * refreshes the session token on each device that has an address, connecting devices DeviceManager
 * does not know yet, and then fetches each device's package list on the io scheduler. All fetches
 * write into one shared ConcurrentHashMap keyed by package name. Each device's emission rebuilds
 * the whole list on the computation scheduler and hands it to the view on the main thread. The
 * start and uninstall paths run every app and device pair through AdbUtils on the io scheduler and
 * report one outcome per batch.
 */
package com.ld.yunphone.presenter;

import android.text.TextUtils;

import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.entity.PackageType;
import com.ld.cloudsdk.entity.TransportType;
import com.ld.lib_sdk.DeviceConnector;
import com.ld.lib_sdk.listener.OnConnectDeviceSuccess;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AdbUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.bean.AppInfoBean;
import com.ld.yunphone.contract.AppInstallContract;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppListPresenter extends RxPresenter<AppInstallContract.View2> implements AppInstallContract.Presenter {

    /**
     * Log tag taken from the class's simple name.
     */
    private final String tag = AppListPresenter.class.getSimpleName();

    /**
     * Refreshes device tokens, then loads and shows the merged package list; nothing is installed
     * here. Both loops walk the same list, so a device skipped below for a missing address is
     * still asked for its packages.
     */
    @Override
    public void installApps(List<PhoneRsp.RecordsBean> devices) {
        // Shared by every per-device fetch, and those fetches run at the same time on io threads.
        // The concurrent map lets them write without locking, and a package found on several
        // devices keeps whichever entry was written last.
        Map<String, String> packageMap = new ConcurrentHashMap<>();
        // Read once before the loop, so every device gets the same token, including devices whose
        // connection succeeds later in the listener.
        final String userToken = UserSession.getInstance().getToken();
        for(PhoneRsp.RecordsBean item : devices) {
            String publicIp = item.publicIp;
            // A device without an IP or port cannot be connected, so it is only logged and gets no
            // token refresh.
            if (TextUtils.isEmpty(publicIp)) {
                LogUtils.error(tag, item.deviceId + " ip empty");
                continue;
            }
            String port = item.accessPort;
            if (TextUtils.isEmpty(port)) {
                LogUtils.error(tag, item.deviceId + " port empty");
                continue;
            }
            Device device = DeviceManager.INSTANCE.getDevice(String.valueOf(item.deviceId));
            if (device == null) {
                // The port must be a decimal string: Integer.valueOf throws NumberFormatException
                // for anything else, which leaves installApps before the package fetch starts.
                DeviceConnector connector = new DeviceConnector().setDeviceId(String.valueOf(item.deviceId))
                        .setIp(publicIp).setPort(Integer.valueOf(port));
                // The global flag selects TCP; otherwise the SDK's default transport is used.
                if (AppConstants.useTcpTransport) {
                    connector.setTransportType(TransportType.Tcp);
                } else {
                    connector.setTransportType(TransportType.Default);
                }
                // A newly connected device gets the token only once connect reports success, and a
                // success callback without a device is ignored.
                connector.setSuccessListener(new OnConnectDeviceSuccess() {
                    @Override
                    public void onSuccess(Device device) {
                        if (null != device) {
                            device.updateToken(userToken);
                            LogUtils.info(tag, "create device refresh token");
                        }
                    }
                });
                connector.connect();
            } else {
                device.updateToken(userToken);
                LogUtils.info(tag, "refresh token");
            }
        }
        // flatMap merges the per-device streams, so results arrive in the order the fetches
        // finish, not in list order. showAppList runs once for each device that returned packages,
        // and each time it gets everything collected so far.
        Observable.fromIterable(devices).flatMap(phoneBean -> fetchPackages(packageMap, phoneBean))
                .observeOn(Schedulers.computation())
                .map(packageResults -> buildAppInfos(packageResults))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appInfos -> showAppList(appInfos),throwable -> logError(throwable));
    }

    /**
     * Wraps one device's package query in an Observable subscribed on the io scheduler, so the SDK
     * call runs off the caller's thread.
     */
    private ObservableSource<Map<String, String>> fetchPackages(Map<String, String> packageMap, PhoneRsp.RecordsBean phoneBean) throws Exception {
        return Observable.<Map<String, String>>create(s -> loadPackages(phoneBean,packageMap, s))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits at most one value, the shared map after this device's packages are added. An unknown
     * device, or an empty or null package string, completes with no value, so that device never
     * triggers a list refresh.
     */
    private void loadPackages(PhoneRsp.RecordsBean phoneBean, Map<String, String> packageMap,ObservableEmitter<Map<String, String>> s) throws Exception {
        Device device = DeviceManager.INSTANCE.getDevice(String.valueOf(phoneBean.deviceId));
        if (device == null) {
            s.onComplete();
        } else {
            device.getPackages(PackageType.kResolveInfo, (time, messgae, packages) -> {
                if (packages != null && !packages.isEmpty()) {
                    String[] result = packages.split(",");
                    for (String packageInfo : result) {
                        String[] items = packageInfo.split("\\|");
                        // An entry with a single field has no name to key it by and is dropped.
                        if (items.length > 1) {
                            // keyed by the second-to-last field, so each package is listed once
                            String pkgName = items[items.length - 2];
                            packageMap.put(pkgName, packageInfo);
                        }
                    }
                    // Every device emits this same map instance, not a copy of its own packages.
                    s.onNext(packageMap);
                }
                s.onComplete();
            });
        }
    }

    /**
     * Turns each map entry into an AppInfoBean built from the third field, the key and the first
     * field of the stored text, with false as the last argument. For 'A|pkg|Main' the key is 'pkg'
     * and the bean gets 'Main', 'pkg' and 'A'. For 'a|b|c|d' the key is 'c' and the third field is
     * also 'c'.
     */
    private static List buildAppInfos(Map<String, String> results) throws Exception {
        List<AppInfoBean> infos = new ArrayList<>();
        for (Map.Entry<String, String> entry : results.entrySet()) {
            String combineInfo = entry.getValue();
            String[] items = combineInfo.split("\\|");
            // Two-field entries pass the filter in loadPackages but are dropped here, because they
            // have no third field.
            if (items != null && items.length > 2) {
                infos.add(new AppInfoBean(items[2], entry.getKey(), items[0], false));
            }
        }
        return infos;
    }

    private void showAppList(List<AppInfoBean> infos) throws Exception {
        view.showAppList(infos);
    }

    /**
     * Logs only the throwable's message, under a fixed tag rather than the class tag.
     */
    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error("AppList", throwable.getMessage());
    }

    /**
     * Runs the start command for every selected app on every selected device; nothing is
     * installed. On success the view shows loading, and an error's message goes to
     * showInstallResult.
     */
    @Override
    public void installAppsToDevices(List<AppInfoBean> apps, List<PhoneRsp.RecordsBean> devices) {
        Completable.fromRunnable(() -> startAppsOnDevices(apps, devices))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onStartSuccess(), throwable -> onStartError(throwable));
    }

    /**
     * Apps form the outer loop, so each app is started on all devices before the next app. A
     * thrown exception ends the whole batch and skips the remaining pairs.
     */
    private static void startAppsOnDevices(List<AppInfoBean> apps, List<PhoneRsp.RecordsBean> devices) {
        for (AppInfoBean appInfo : apps) {
            for (PhoneRsp.RecordsBean device : devices) {
                AdbUtils.startApp(device.deviceId, device.publicIp, device.accessPort, appInfo.getPkgName(), appInfo.getLaunchActyName());
            }
        }
    }

    private void onStartSuccess() throws Exception {
        view.showLoading();
    }

    private void onStartError(Throwable throwable) throws Exception {
        view.showInstallResult(throwable.getMessage());
    }

    /**
     * Uninstalls each selected package from each selected device off the main thread. Success
     * hides the loading indicator, and an error's message goes to showUninstallResult.
     */
    @Override
    public void uninstallAppsFromDevices(List<AppInfoBean> apps, List<PhoneRsp.RecordsBean> devices) {
        Completable.fromRunnable(() -> stopAppsOnDevices(apps, devices))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> loadCommonControl(), throwable -> onStopError(throwable));
    }

    /**
     * Same app-by-app order as startAppsOnDevices; only the package name is needed to uninstall.
     */
    private static void stopAppsOnDevices(List<AppInfoBean> apps, List<PhoneRsp.RecordsBean> devices) {
        for (AppInfoBean appInfo : apps) {
            for (PhoneRsp.RecordsBean device : devices) {
                AdbUtils.uninstallApp(device.deviceId, device.publicIp, device.accessPort, appInfo.getPkgName());
            }
        }
    }

    private void loadCommonControl() throws Exception {
        view.hideLoading();
    }

    private void onStopError(Throwable throwable) throws Exception {
        view.showUninstallResult(throwable.getMessage());
    }
}

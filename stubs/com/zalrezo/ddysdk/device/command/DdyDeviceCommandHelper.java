// Stand-in for the third-party DDY cloud-phone SDK: commands to a cloud phone, applied to an in-memory phone per order.
package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DdyDeviceCommandHelper {
    private static final DdyDeviceCommandHelper instance = new DdyDeviceCommandHelper();
    private final Map<Long, Phone> phones = new ConcurrentHashMap<>();

    /** What one phone received. */
    public static class Phone {
        public final List<Integer> keys = new ArrayList<>();
        public final StringBuilder text = new StringBuilder();
        public String clipboard = "";
        public final List<String> started = new ArrayList<>();
        public final List<AppInfo> apps = new ArrayList<>();
        public final List<String> files = new ArrayList<>();
    }

    public static DdyDeviceCommandHelper getInstance() {
        return instance;
    }

    public Phone phone(long orderId) {
        return phones.computeIfAbsent(orderId, id -> new Phone());
    }

    private Phone phone(DdyOrderInfo info) {
        return info == null ? null : phone(info.OrderId);
    }

    private static <T> boolean missing(Phone p, DdyDeviceCommandContract.Callback<T> callback) {
        if (p == null && callback != null) {
            callback.failuer(DdyDeviceErrorConstants.DEVICE_NOT_FOUND, "no order");
        }
        return p == null;
    }

    public synchronized void inputKeyEvent(DdyOrderInfo info, int keyCode, DdyDeviceCommandContract.Callback<Integer> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        p.keys.add(keyCode);
        callback.success(0);
    }

    public synchronized void inputText(DdyOrderInfo info, String text, DdyDeviceCommandContract.Callback<Integer> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        p.text.append(text);
        callback.success(0);
    }

    public synchronized void setClipBoard(DdyOrderInfo info, String text, DdyDeviceCommandContract.Callback<Integer> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        p.clipboard = text;
        callback.success(0);
    }

    public void queryRootState(DdyOrderInfo info, DdyDeviceCommandContract.Callback<Boolean> callback) {
        if (missing(phone(info), callback)) return;
        callback.success(DdyOrderHelper.getInstance().isRoot(info.OrderId));
    }

    public synchronized void runApp(DdyOrderInfo info, String packageName, String activityName, Map<String, String> params,
                                    DdyDeviceCommandContract.Callback<Integer> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        p.started.add(packageName);
        callback.success(0);
    }

    public synchronized void runApp(DdyOrderInfo info, String packageName, String activityName, String param) {
        Phone p = phone(info);
        if (p != null) p.started.add(packageName);
    }

    public synchronized void getAppsInfo(DdyOrderInfo info, DdyDeviceCommandContract.Callback<List<AppInfo>> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        callback.success(new ArrayList<>(p.apps));
    }

    /** A screenshot of a blank 1x1 picture is all this phone shows. */
    public void screencap(DdyOrderInfo info, long width, long height, DdyDeviceCommandContract.ScreenCap.IView view) {
        if (phone(info) == null) {
            view.updateScreenCapFailure(0, DdyDeviceErrorConstants.DEVICE_NOT_FOUND, "no order");
            return;
        }
        view.updateScreenCap(info.OrderId, new byte[0]);
    }

    public synchronized void installApp(DdyOrderInfo info, String url, String packageName, String md5, boolean isSilent,
                                        Map<String, String> extra, DdyDeviceCommandContract.Callback<Integer> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        AppInfo app = new AppInfo();
        app.packageName = packageName;
        app.name = packageName;
        p.apps.add(app);
        callback.success(0);
    }

    /** An install with no md5 or extras; runAfterInstall is not played by this phone. */
    public void installApp(DdyOrderInfo info, String url, String packageName, boolean runAfterInstall,
                           DdyDeviceCommandContract.Callback<Integer> callback) {
        installApp(info, url, packageName, null, false, null, callback);
    }

    public synchronized void pushFile(DdyOrderInfo info, String localFilePath, String remoteFilePath, ObsCert obsCert,
                                      DdyDeviceCommandContract.Callback<Integer> callback) {
        Phone p = phone(info);
        if (missing(p, callback)) return;
        p.files.add(remoteFilePath);
        callback.success(0);
    }

    public void uninit() {
    }
}

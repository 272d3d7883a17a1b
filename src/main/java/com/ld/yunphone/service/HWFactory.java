/*
 * Works with cloud phones: it pushes files or APKs through DeviceController, fetches a scaled WebP
 * screenshot from a device found in DeviceManager as an Rx stream, caches preview bytes on disk,
 * and reboots devices over adb with the result posted on EventBus. Screenshot requests share the
 * requestScreenCap map, which holds the last request time per device id and throttles repeats
 * within MIN_REPEAT_TIME. screenCap subscribes to screenCapObservable and hands the bytes or the
 * error to a ResultCallback. Static helpers pack address strings into an int, load images into
 * views and check whether an activity is on top.
 */
package com.ld.yunphone.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.ld.yunphone.bean.UploadFileCallBackBean;
import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.drive.service.UploadHelper2;
import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.callback.PreviewCallback;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.entity.ImageFormat;
import com.ld.cloudsdk.entity.PreviewData;
import com.ld.cloudsdk.entity.PreviewParam;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TransferFileParam;
import com.ld.cloudsdk.entity.TransferType;
import com.ld.lib_sdk.helper.DeviceController;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.AdbRequestName;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.LdCallBackBean;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.callback.ResultCallback;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.adapter.BaseDisposable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tip 请使用初始化好的单例方法操作
 */
public class HWFactory {

    private static final String TAG = "HWFactory";
    /**
     * Minimum gap in milliseconds between two filtered screenshot requests for the same device,
     * compared against SystemClock.elapsedRealtime values.
     */
    private final long MIN_REPEAT_TIME = 500;


    private static volatile HWFactory instance;
    private static final Object KEY = new Object();
    /**
     * 请求截图时间戳
     */
    private final Map<String, Long> requestScreenCap = new HashMap<>();

    public MutableLiveData<UploadFileCallBackBean> callBack = new MutableLiveData<>();

    public HWFactory() {
    }

    /**
     * Double-checked locking. The unlocked check skips synchronization once the instance exists,
     * and the check inside the lock keeps two racing threads from each creating one. The volatile
     * field makes the finished object visible to other threads.
     */
    public static HWFactory getInstance() {
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new HWFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 推送文件到云机
     *
     * @param url      文件地址
     * @param ip       ip
     * @param port     端口
     * @param callback 结果回调
     */
    private static void push2OneYun(
            int deviceId,
            String ip,
            int port,
            String url,
            TransferType type,
            RequestCallback callback
    ) {
        // An empty ip returns here without invoking callback, so the caller hears nothing for that
        // device; only the log records it.
        if (TextUtils.isEmpty(ip)) {
            LogUtils.error(TAG, deviceId + " ip empty");
            return;
        }
        // The transfer type is sent as its enum ordinal, so reordering the TransferType constants
        // changes the value sent to the device.
        TransferFileParam file = new TransferFileParam();
        file.url = url;
        // 传输类型
        file.type = type.ordinal();

        // The device id goes out as a string, and the callback is handed straight to
        // DeviceController.transferFile; this method adds no handling of its result.
        DeviceController.transferFile(String.valueOf(deviceId), ip, port, file, callback);
    }

    /**
     * 推送文件到云机
     */
    public static void pushFile2Yun(
            int deviceId,
            String ip,
            int port,
            String url,
            RequestCallback callback
    ) {
        // A plain transfer uses kTransferTypeNone, while pushAPK2Yun requests kInstall.
        push2OneYun(deviceId, ip, port, url, TransferType.kTransferTypeNone, callback);
    }

    /**
     * 推送APK到云机并安装
     */
    public static void pushAPK2Yun(
            int deviceId,
            String url,
            String ip,
            int port,
            RequestCallback callback
    ) {
        // The parameter order differs from pushFile2Yun: url comes before ip and port here, so
        // moving a caller between the two needs its arguments reordered.
        push2OneYun(deviceId, ip, port, url, TransferType.kInstall, callback);
    }

    /**
     * 将ip转成int类型的值
     */
    public static int ipStr2int(String ip) {
        byte[] addr = null;
        try {
            addr = InetAddress.getByName(ip).getAddress();
        } catch (UnknownHostException e) {
            return 0;
        }
        // Java bytes are signed, so each one is sign-extended when shifted, and the masks keep
        // only its eight bits. For example, 192 is stored as -64, and (addr[0] << 24) masked gives
        // 0xC0000000, so any address whose first byte is 128 or more gives a negative int.
        int res = ((addr[0] << 24) & 0xFF000000)
                | ((addr[1] << 16) & 0x00FF0000)
                | ((addr[2] << 8) & 0x0000FF00)
                | (addr[3] & 0x000000FF);
        return res;
    }

    /**
     * 产生一个返回截图的被观察者，截图流
     * <p>
     * @param filterRepeat 是否过滤短时间内重复请求
     */
    public Observable<byte[]> screenCapObservable(String deviceId, int scale, int quality, boolean filterRepeat) {
        // Emits at most one screenshot and then completes. retry(1) subscribes once more after an
        // error; a failed request no longer counts for the repeat filter, so the retry is made.
        return Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> it) throws Exception {
                // A subscriber that was disposed before subscribe runs gets nothing, and no
                // request is made.
                if (it == null || it.isDisposed()) {
                    return;
                }

                // Taken before the throttle check, so the logged cost covers the whole span from
                // subscription to the preview callback.
                final long requestStartTime = SystemClock.elapsedRealtime();
                /*
                 * 过滤短时间内重复请求
                 */
                if (!TextUtils.isEmpty(deviceId) && filterRepeat) {
                    final long now = SystemClock.elapsedRealtime();
                    if (requestScreenCap.containsKey(deviceId)) {
                        final Long last = requestScreenCap.get(deviceId);
                        // Example: with the last request at 10000 ms and now at 10300 ms, the gap
                        // of 300 is under 500, so this call returns without calling the emitter;
                        // at 10600 ms it would proceed.
                        if (last != null && now - last < MIN_REPEAT_TIME) {
                            LogUtils.warn(TAG,
                                    "preview request skipped, deviceId="
                                            + deviceId
                                            + ", interval="
                                            + (now - last) + "ms");
                            return;
                        }
                    }
                    // The time is stored before the preview is requested, so a request still in
                    // flight also blocks repeats inside the window, and a successful one leaves
                    // its time in place for the next check.
                    requestScreenCap.put(deviceId, now);
                }

                final PreviewParam param = new PreviewParam();
                // scale is a percentage. Scale 50 gives a ratio of 0.5 and a 360 x 640 request.
                // The int casts truncate, so scale 33 gives 237 x 422.
                final float ratio = 0.01f * scale;
                // 固定截图基准大小 720 * 1280，按比例缩放
                param.size = new Size((int) (720 * ratio), (int) (1280 * ratio));
                param.format = ImageFormat.kWebp.value;
                param.quality = quality;
                // A null Device from DeviceManager leads to the else branch instead of a preview
                // call.
                final Device device = DeviceManager.INSTANCE.getDevice(deviceId);

                LogUtils.debug(TAG, "preview request start, deviceId="
                        + deviceId
                        + ", scale=" + scale
                        + ", quality=" + quality
                        + ", format=" + param.format);

                if (device != null) {
                    device.getPreview(param, new PreviewCallback() {
                        @Override
                        public void onPreview(long r, String msg, PreviewData data) {
                            final long cost = SystemClock.elapsedRealtime() - requestStartTime;
                            LogUtils.debug(TAG, "preview callback, deviceId="
                                    + deviceId
                                    + ", code=" + r
                                    + ", message=" + msg
                                    + ", hasData=" + (data != null)
                                    + ", cost=" + cost + "ms");
                            // Negative codes are failures. A non-negative code equal to
                            // UploadHelper2.maxSize is also reported as a failure, and any other
                            // code succeeds only if data is present.
                            if (r >= 0) {
                                if (r == UploadHelper2.maxSize) {
                                    it.onError(new SmileException(String.valueOf(r),
                                            "preview is fail (code = " + r + ")"));
                                    return;
                                }
                                if (data != null) {
                                    // remaining() sizes the copy from the buffer's current
                                    // position to its limit, and get advances that position while
                                    // copying the bytes out.
                                    final ByteBuffer buffer = data.buffer;
                                    final byte[] bytes = new byte[buffer.remaining()];
                                    buffer.get(bytes);
                                    LogUtils.info(TAG, "preview success, deviceId="
                                            + deviceId
                                            + ", bytes=" + bytes.length
                                            + ", cost=" + cost + "ms");
                                    // Calling onNext and then onComplete ends the stream after a
                                    // single frame.
                                    it.onNext(bytes);
                                    it.onComplete();
                                } else {
                                    LogUtils.error(TAG, "preview failed, empty data, deviceId="
                                            + deviceId
                                            + ", code=" + r);
                                    it.onError(new SmileException(String.valueOf(r),
                                            "preview is fail (code = " + r + ")"));
                                }
                            } else {
                                LogUtils.error(TAG, "preview failed, deviceId="
                                        + deviceId
                                        + ", code=" + r
                                        + ", message=" + msg
                                        + ", cost=" + cost + "ms");
                                it.onError(new SmileException(String.valueOf(r),
                                        "preview is fail (code = " + r + ")"));
                            }
                        }
                    });
                } else {
                    // A device that is not found ends the stream with an error.
                    LogUtils.error(TAG,
                            "preview failed, device not found, deviceId="
                                    + deviceId);
                    it.onError(new IllegalStateException(
                            "preview failed, device not found, deviceId=" + deviceId));
                }
            }
        }).doOnError(e -> requestScreenCap.remove(deviceId)).retry(1);
    }

    /**
     * 云机截图
     *
     * @param callback 返回的截图数据
     */
    public Disposable screenCap(String deviceId, int scale, int quality,
                                         boolean filterRepeat, final ResultCallback<byte[]> callback) {
        // Results reach callback with exactly one of bytes or throwable set. A null callback only
        // suppresses delivery, and errors are still logged. Disposing the returned Disposable
        // drops a preview that has not yet arrived.
        return screenCapObservable(deviceId, scale, quality, filterRepeat)
                .compose(RxPresenter.observableTransformer())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        if (callback != null) {
                            callback.done(bytes, null);
                        }
                    }
                },
                        new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.error(TAG, "preview request error, deviceId=" + deviceId + ", error=" + throwable.getMessage());
                        if (callback != null) {
                            callback.done(null, throwable);
                        }
                    }
                });
    }

    /**
     * 缓存预览图片
     */
    public Disposable cachePreviewImage(byte[] png, String deviceId) {
        // The write runs on an io thread and results are observed on the main thread. The value
        // handler ignores what is emitted, so only failures surface, and only in the log.
        return cachePreviewImageObservable(png, deviceId)
                .subscribeOn(Schedulers.io())
                .compose(transObservable2Main())
                .subscribe(it -> {
                        },
                        throwable ->
                                LogUtils.error(TAG, "preview cache failed, deviceId="
                                        + deviceId
                                        + ", error=" + throwable.getMessage())
                );
    }

    private Observable<Boolean> cachePreviewImageObservable(byte[] png, String deviceId) {
        return Observable.create(it -> {
            if (it == null || it.isDisposed()) {
                return;
            }
            if (png != null && deviceId != null) {
                // The key joins the current user id and the device id, so the same device viewed
                // under two accounts gets two cache entries.
                CacheDiskUtils.getInstance().put(UserSession.getInstance().getUserId() + "_" + deviceId, png);
                LogUtils.debug(TAG, "preview cache write success, deviceId="
                        + deviceId
                        + ", bytes=" + png.length);
            } else {
                LogUtils.warn(TAG, "preview cache skipped, deviceId="
                        + deviceId
                        + ", bytesNull=" + (png == null));
                // false is emitted only when png or deviceId is null; a successful write emits no
                // value.
                it.onNext(false);
            }
        });
    }

    public static void setImage(Activity activity, byte[] image, ImageView imageView) {
        // Returns when the activity is null or finishing, so no image load starts for a closing
        // screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // BaseDisposable.isLandscape picks the loader: landscape bytes go to the rotating loader
        // and others to the fading one. Both use the application context rather than the activity.
        if (BaseDisposable.isLandscape(image)) {
            ImageLoader.loadBytesRotatedWithError(
                    BaseApplication.getsInstance(), image, imageView, 10);
        } else {
            ImageLoader.loadBytesFaded(BaseApplication.getsInstance(), image, imageView, 10);
        }
    }

    /**
     * 检测Activity是否处于前台显示状态
     *
     * @param activity 要检测的Activity
     * @return 是否处于前台显示状态
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 检测Activity是否处于前台显示状态
     *
     * @param activity      要检测的Activity
     * @param activityClass 要检测的Activity Class Name
     * @return 是否处于前台显示状态
     */
    public static boolean isForeground(Activity activity, String activityClass) {
        // A null activity or an empty class name returns false before any system service is
        // queried.
        if (activity == null || TextUtils.isEmpty(activityClass)) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top running task is fetched. The activity counts as foreground when that task's
        // top activity has exactly this class name.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ComponentName component = taskList.get(0).topActivity;
            if (component != null && activityClass.equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用于判断obs中是否已存在某个文件
     */
    private Observable<BaseBean<YunApk>> checkApkInOBS(String fileId, String phoneDeviceType) {
        // Builds the default_service request with the session's user id and token and sets it to
        // subscribe on an io thread. The Observable is returned without being subscribed.
        return ApiClientManager.getInstance().createService("default_service")
                .checkApkInObs(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        fileId,
                        phoneDeviceType)
                .subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> transObservable2Main() {
        // subscribeOn and unsubscribeOn move both the upstream work and its disposal to io
        // threads, while observeOn delivers items on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重新启动云手机
     */
    public void restartYunPhone(String deviceId, String ip, Integer port) {
        // Port and ip are both required. A missing one is logged, and no command is sent and no
        // event is posted.
        if (port == null) {
            LogUtils.error(TAG, deviceId + " port empty");
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            LogUtils.error(TAG, deviceId + " ip empty");
            return;
        }
        // AppConstants.rebootKey is sent as the adb command. Each result code is narrowed to int
        // and posted on EventBus id 63 in an LdCallBackBean tagged ADB_REBOOT, carrying the device
        // id, the ip and the port as text.
        DeviceController.adbCommand(deviceId, ip, port, AppConstants.rebootKey, new RequestCallback() {
            @Override
            public void onResult(long i, String s) {
                LdCallBackBean bean = new LdCallBackBean(AdbRequestName.ADB_REBOOT.name(), deviceId, ip, port + "", "", (int) i, null);
                EventBus.getInstance().post(63, bean);
            }
        });
    }

    /**
     * 重启传入机器列表
     */
    public void restartYunPhones(List<PhoneRsp.RecordsBean> recordsBeanList) {
        // A null or empty list does nothing.
        if (recordsBeanList == null || recordsBeanList.isEmpty()) {
            return;
        }
        for (PhoneRsp.RecordsBean it : recordsBeanList) {
            // Records missing publicIp or accessPort are logged and skipped, and the loop moves on
            // to the next record.
            if (TextUtils.isEmpty(it.publicIp)) {
                LogUtils.error(TAG, it.deviceId + " ip empty");
                continue;
            }
            if (TextUtils.isEmpty(it.accessPort)) {
                LogUtils.error(TAG, it.deviceId + " port empty");
                continue;
            }
            // accessPort is a string and must parse as an integer. Otherwise Integer.valueOf
            // throws NumberFormatException, which stops the loop for the remaining records.
            restartYunPhone(String.valueOf(it.deviceId), it.publicIp, Integer.valueOf(it.accessPort));
        }
    }
}

/*
 * Wraps the device SDK's callback-based order and device-command calls in RxJava Flowables and
 * offers them as one-shot operations on a cloud device chosen by order id. Most public methods
 * first run requestOrderFlowable to fetch the order details. They then flatMap or concatMap into a
 * private Flowable that sends one device command with those details. Finally they subscribe with
 * handlers that pass the caller either the result or a Throwable. One lazily created instance
 * holds the storage credential object that file pushes hand to the SDK, and each returned
 * Disposable belongs to the caller.
 */
package com.ld.yunphone.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.callback.DataCallback;
import com.ld.projectcore.callback.DoneCallback;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.bean.OrderFileBean;
import com.ld.yunphone.bean.ScreenBean;
import com.ld.yunphone.bean.YunFile;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.List;
import java.util.Map;

/**
 * 云手机sdk工具类
 */
public class DDYFactory {


    /**
     * Lock used only while creating the singleton; being a private object, no outside code can
     * take the same lock.
     */
    private static final Object KEY = new Object();
    /**
     * Volatile so that a thread which sees a non-null instance in getInstance's unlocked first
     * check also sees the fields the constructor wrote.
     */
    private static volatile DDYFactory instance;

    /**
     * Private, so getInstance is the only way to get an object. On a fresh object obsCert has no
     * initializer and is still null, so the credential fields are always filled in here, once per
     * instance.
     */
    private DDYFactory() {
        if (obsCert == null) {
            obsCert = new ObsCert();
            obsCert.ak = "YOUR_ACCESS_KEY";
            obsCert.sk = "YOUR_SECRET_KEY";
            obsCert.bucketName = "YOUR_BUCKET_NAME";
            obsCert.endPoint = "obs.cn-east-3.myhuaweicloud.com";
        }
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check, made while holding KEY, stops two threads that both saw null from each building
     * an instance.
     */
    public static DDYFactory getInstance() {
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new DDYFactory();

                }
            }
        }
        return instance;

    }


    //用户AK/SK/Bucket/访问域名
    private ObsCert obsCert;

    /**
     * Returns the field itself, so a caller that changes its fields changes what later
     * pushFileFlowable calls hand to the SDK.
     */
    public ObsCert getObsCert() {
        return obsCert;
    }

    /**
     * Cold Flowable: each subscription sends a fresh order-detail request, then either emits one
     * DdyOrderInfo and completes or fails with a SmileException. Subscription runs on
     * Schedulers.io(). The emit calls run on whatever thread the SDK uses for its callback, so
     * later steps that need a given thread must switch with observeOn.
     */
    public Flowable<DdyOrderInfo> requestOrderFlowable(long orderId) {
        return Flowable.create((FlowableOnSubscribe<DdyOrderInfo>) emitter -> {
            if (emitter != null) {
                // A chain disposed before subscription reaches this point sends no request at all.
                if (!emitter.isCancelled()) {
                    // The same key string is passed to the order SDK here and in switchRoot,
                    // together with two empty strings.
                    DdyOrderHelper.getInstance().requestOrderDetail(orderId, "YOUR_APP_KEY", "", "", new DdyOrderContract.TCallback<DdyOrderInfo>() {
                        @Override
                        public void onSuccess(DdyOrderInfo ddyOrderInfo) {
                            // A null result becomes an error, so later steps never get a null
                            // order, which RxJava 2 would reject in onNext anyway.
                            if (ddyOrderInfo != null) {
                                emitter.onNext(ddyOrderInfo);
                                emitter.onComplete();
                            } else {
                                emitter.tryOnError(new SmileException("info is null"));
                            }
                        }

                        @Override
                        public void onFail(DdyOrderErrorConstants errorConstants, String errorMessage) {
                            // tryOnError instead of onError: if the emitter was already cancelled
                            // or finished, the failure is dropped rather than sent to RxJava's
                            // global error handler. The error carries both the constant's value
                            // and the message.
                            emitter.tryOnError(new SmileException(errorConstants.value(), errorMessage));
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the Integer the SDK returns after it sends keyCode to the device of orderInfo. No
     * scheduler is set here, so the thread comes from whatever sendInputKeyEvent composes in.
     */
    private Flowable inputEventFlowable(DdyOrderInfo orderInfo, int keyCode) {

        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                if (emitter != null) {
                    if (!emitter.isCancelled()) {
                        DdyDeviceCommandHelper.getInstance().inputKeyEvent(orderInfo, keyCode, new DdyDeviceCommandContract.Callback<Integer>() {
                            @Override
                            public void success(Integer integer) {
                                emitter.onNext(integer);
                                emitter.onComplete();
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg) {
                                // Only the message is kept; the error constant is dropped, unlike
                                // requestOrderFlowable, which keeps errorConstants.value().
                                emitter.tryOnError(new SmileException(errorMsg));
                            }
                        });
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);

    }

    /**
     * 发送按键事件
     */
    public Disposable sendInputKeyEvent(DdyOrderInfo orderInfo, int keyCode, DoneCallback<Throwable> callback) {
        // Unlike most public methods this takes an order that was already fetched, so no order
        // request is sent. The Integer result is ignored: callback.done(null) means success, and a
        // non-null Throwable means failure.
        return inputEventFlowable(orderInfo, keyCode)
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (callback != null) {
                            callback.done(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(throwable);
                        }

                    }
                });


    }


    /**
     * Reads the text of the local clipboard and sends it to the device in info. Subscription runs
     * on the Android main thread, so the ClipboardManager is read there.
     */
    private Flowable<Integer> setClipBoardFlowable(Context context, DdyOrderInfo info) {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                if (emitter != null) {
                    if (!emitter.isCancelled()) {
                        // getSystemService is called on the context the caller passed, at
                        // subscription time, not when the Flowable is built.
                        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData data = manager.getPrimaryClip();
                        // With no clip on the clipboard the method returns here: nothing is sent
                        // to the device and the emitter gets no value, completion or error.
                        if (data == null) {
                            return;
                        }
                        // Only the first item of the clip is used; any further items are ignored.
                        ClipData.Item item = data.getItemAt(0);
                        // An item with no text, such as a URI-only clip, is treated the same as an
                        // empty clipboard.
                        if (item == null || TextUtils.isEmpty(item.getText())) {
                            return;
                        }
                        // getText gives a CharSequence that may carry styling; toString keeps only
                        // the plain characters.
                        String contents = item.getText().toString();
                        DdyDeviceCommandHelper.getInstance().setClipBoard(info, contents, new DdyDeviceCommandContract.Callback<Integer>() {
                            @Override
                            public void success(Integer integer) {
                                emitter.onNext(integer);
                                emitter.onComplete();
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg) {
                                emitter.tryOnError(new SmileException(errorMsg));
                            }
                        });
                    }
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 设置剪切板
     */
    public Disposable setClipBoard(Context context, long orderId) {

        // The order is fetched on io, then flatMap subscribes to the clipboard step, whose own
        // subscribeOn moves the clipboard read to the main thread. The outcome is only logged, and
        // no callback is offered.
        return requestOrderFlowable(orderId).flatMap(new Function<DdyOrderInfo, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(DdyOrderInfo ddyOrderInfo) throws Exception {
                return setClipBoardFlowable(context, ddyOrderInfo);
            }
        }).compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) throws Exception {
                        LogUtils.d("setClipBoard success");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("setClipBoard error : " + throwable.getMessage());

                    }
                });

    }


    /**
     * Emits the device's root state as a Boolean and then completes, or fails with the SDK
     * message.
     */
    private Flowable<Boolean> queryRootFlowable(DdyOrderInfo info) {
        return Flowable.create((FlowableOnSubscribe<Boolean>) emitter -> {
            if (emitter != null) {
                if (!emitter.isCancelled()) {
                    DdyDeviceCommandHelper.getInstance().queryRootState(info, new DdyDeviceCommandContract.Callback<Boolean>() {
                        @Override
                        public void success(Boolean rootState) {
                            emitter.onNext(rootState);
                            emitter.onComplete();
                        }

                        @Override
                        public void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg) {
                            emitter.tryOnError(new SmileException(errorMsg));
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * 查询设备root权限
     */
    public Disposable queryRoot(long orderId, queryRootCallback callback) {


        // observeOn(mainThread) comes before doOnNext, so callback.onInfo runs on the main thread
        // with the order before the root query starts. If the order request fails, onInfo is never
        // called and done receives the Throwable with a null state.
        return requestOrderFlowable(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DdyOrderInfo>() { //订单获取到的第一时间回调
                    // Lets the caller use the order details even if the root query that follows
                    // fails.
                    @Override
                    public void accept(DdyOrderInfo info) throws Exception {
                        if (callback != null) {
                            callback.onInfo(info);

                        }
                    }
                })
                .flatMap(new Function<DdyOrderInfo, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(DdyOrderInfo info) throws Exception {

                        return queryRootFlowable(info);//根据订单信息查询root状态
                    }
                })
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean rootState) throws Exception {
                        if (callback != null) {
                            LogUtils.d("queryRoot:" + rootState);
                            // The log line sits inside the null check, so without a callback the
                            // state is neither logged nor delivered.
                            callback.done(rootState, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(null, throwable);
                        }

                    }
                });

    }


    /**
     * 设置设备root权限
     */
    public void switchRoot(long orderId, boolean status, DoneCallback<Throwable> callback) {

        // Not built on Rx: the order SDK is called directly and nothing is returned, so the caller
        // cannot cancel it. The callback runs on whatever thread the SDK uses for its reply, and
        // status is passed unchanged as the requested root setting.
        DdyOrderHelper.getInstance().requestOrderRoot(orderId, "YOUR_APP_KEY",
                null, null, status, new DdyOrderContract.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (callback != null) {
                            callback.done(null);
                        }


                    }

                    @Override
                    public void onFail(DdyOrderErrorConstants errorConstants, String errorMessage) {
                        if (callback != null) {
                            // Failure carries the constant's value and the message, the same shape
                            // as requestOrderFlowable's errors.
                            callback.done(new SmileException(errorConstants.value(), errorMessage));
                        }

                    }
                });
    }


    /**
     * Emits the Integer the SDK returns after asking the device to start packageName with
     * actionName and the extras in map.
     */
    private Flowable<Integer> runIPAppFlowable(DdyOrderInfo info, String packageName, String actionName, Map<String, String> map) {
        return Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
            if (emitter != null) {
                if (!emitter.isCancelled()) {
                    DdyDeviceCommandHelper.getInstance().runApp(info, packageName, actionName, map, new DdyDeviceCommandContract.Callback<Integer>() {
                        @Override
                        public void success(Integer integer) {
                            emitter.onNext(integer);
                            emitter.onComplete();
                        }

                        @Override
                        public void failuer(DdyDeviceErrorConstants ddyDeviceErrorConstants, String s) {
                            emitter.tryOnError(new SmileException(s));
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }


    /**
     * 启动app
     */
    public Disposable startIPApp(long orderId, final String packageName, String activityName,
                                 Map<String, String> intentParams, DoneCallback<Throwable> callback) {

        // The activityName parameter is passed on as runApp's actionName argument. The Integer
        // result is ignored: done(null) means the launch command succeeded.
        return requestOrderFlowable(orderId)
                .flatMap(new Function<DdyOrderInfo, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(DdyOrderInfo ddyOrderInfo) throws Exception {
                        return runIPAppFlowable(ddyOrderInfo, packageName, activityName, intentParams);
                    }
                })
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (callback != null) {
                            callback.done(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(throwable);
                        }

                    }
                });


    }


    /**
     * Emits the device's installed-app list. A null or empty list becomes an error, so subscribers
     * get either at least one AppInfo or a failure.
     */
    private Flowable<List<AppInfo>> queryAppsFlowable(DdyOrderInfo info) {
        return Flowable.create((FlowableOnSubscribe<List<AppInfo>>) emitter -> {
            if (emitter != null) {
                if (!emitter.isCancelled()) {
                    DdyDeviceCommandHelper.getInstance().getAppsInfo(info, new DdyDeviceCommandContract.Callback<List<AppInfo>>() {
                        @Override
                        public void success(List<AppInfo> appInfos) {
                            if (appInfos != null && appInfos.size() > 0) {
                                emitter.onNext(appInfos);
                                emitter.onComplete();
                            } else {
                                emitter.tryOnError(new SmileException("appInfos is null"));
                            }
                        }

                        @Override
                        public void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg) {
                            // SDK failures are logged with the constant's name before being passed
                            // on with only the message; an empty-list error is not logged here.
                            LogUtils.e("queryAppsInfo:" + errorConstants.name() + "--" + errorMsg);
                            emitter.tryOnError(new SmileException(errorMsg));
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }


    /**
     * 获取云手机App信息
     *
     * @param info     订单info
     * @param callback AppInfo
     */
    public Disposable getAppsInfoSimple(DdyOrderInfo info, DataCallback<List<AppInfo>> callback) {
        // Works from an order already fetched, so no order request is sent; otherwise it behaves
        // like getAppsInfo.
        return queryAppsFlowable(info)
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) throws Exception {
                        if (callback != null) {
                            callback.done(appInfos, null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(null, throwable);
                        }

                    }
                });
    }


    /**
     * 获取云手机App信息
     *
     * @param orderId  设备操作订单
     * @param callback AppInfo
     */
    public Disposable getAppsInfo(long orderId, DataCallback<List<AppInfo>> callback) {

        // Fetches the order first, then lists its apps. Callers get done(list, null) on success or
        // done(null, throwable), including the empty-list error from queryAppsFlowable.
        return requestOrderFlowable(orderId)
                .flatMap(new Function<DdyOrderInfo, Publisher<List<AppInfo>>>() {
                    @Override
                    public Publisher<List<AppInfo>> apply(DdyOrderInfo ddyOrderInfo) throws Exception {
                        return queryAppsFlowable(ddyOrderInfo);
                    }
                })
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) throws Exception {
                        if (callback != null) {
                            callback.done(appInfos, null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(null, throwable);
                        }

                    }
                });


    }

    /**
     * Requests one screenshot at the given size and wraps the order id and image bytes in a
     * ScreenBean. retry(1L) resubscribes once after an error, so the SDK is asked at most twice.
     * Downstream sees the error only if the second try also fails, while each failure is logged.
     * No scheduler is set, so the call runs on the thread the chain in screenCap is using when it
     * subscribes.
     */
    private Flowable<ScreenBean> screenCapFlowable(DdyOrderInfo info, long width, long height) {
        return Flowable.create((FlowableOnSubscribe<ScreenBean>) emitter -> {
            if (emitter != null) {
                if (!emitter.isCancelled()) {
                    DdyDeviceCommandHelper.getInstance().screencap(info, width, height, new DdyDeviceCommandContract.ScreenCap.IView() {
                        @Override
                        public void updateScreenCap(long orderId, byte[] bytes) {
                            // Completes right after the first image, so a single subscription
                            // yields at most one ScreenBean.
                            emitter.onNext(new ScreenBean(orderId, bytes));
                            emitter.onComplete();
                        }

                        @Override
                        public void updateScreenCapFailure(long orderId, DdyDeviceErrorConstants errorConstants, String errorMsg) {
                            LogUtils.e("DDY updateScreenCapFailure : " + orderId + "---" + errorConstants.name() + "--" + errorMsg);
                            // The error text joins the constant's name and the SDK message, so the
                            // callers' Throwable shows both.
                            emitter.tryOnError(new SmileException(errorConstants.name() + "--" + errorMsg));

                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER).retry(1L);
    }

    /**
     * 获取屏幕快照
     *
     * @param orderId  订单id
     * @param callback ScreenCapCallback
     */
    public Disposable screenCap(long orderId, long reqWidth, long reqHeight, ScreenCapCallback callback) {


        // Fetches the order on io, then moves to the main thread so onStatus calls reach the
        // caller there. It moves back to io before the filter and the capture. Orders in any of
        // the statuses listed below report onStatus and are then dropped, so the stream completes
        // without onCapture being called.
        return requestOrderFlowable(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DdyOrderInfo>() {
                    @Override
                    public void accept(DdyOrderInfo info) throws Exception {
                        if (callback != null) {
                            // Statuses 7 and 5 are passed to onStatus unchanged, 11 and 12 are
                            // both reported as -90, and -2 and 6 are both reported as -93. For
                            // example, status 12 leads to onStatus(-90) and no capture. A status
                            // not listed causes no onStatus call and goes on to the capture.
                            if (info.OrderStatus == 7) { //设备重置中...
                                LogUtils.e("onStatus 设备重置中...");
                                callback.onStatus(7);
                            } else if (info.OrderStatus == 5) { //设备重启中...
                                LogUtils.e("onStatus 设备重启中...");
                                callback.onStatus(5);
                            } else if (info.OrderStatus == 11 || info.OrderStatus == 12) { // 设备数据恢复
                                LogUtils.e("onStatus 设备数据恢复中...");
                                callback.onStatus(-90);
                            } else if (info.OrderStatus == -2 || info.OrderStatus == 6) { // 设备维护中
                                LogUtils.e("onStatus 设备维护中..." + info.OrderStatus);
                                callback.onStatus(-93);
                            }
                        }
                    }
                }).observeOn(Schedulers.io())
                .filter(new Predicate<DdyOrderInfo>() {
                    @Override
                    public boolean test(DdyOrderInfo info) throws Exception {
                        // Must list the same statuses as the doOnNext above. A status added to
                        // only one of them would either report onStatus and still try a capture,
                        // or skip the capture with no onStatus call.
                        return !(info.OrderStatus == 7 || info.OrderStatus == 5
                                || info.OrderStatus == 11 || info.OrderStatus == 12
                                || info.OrderStatus == -2 || info.OrderStatus == 6);
                    }
                })
                .flatMap(new Function<DdyOrderInfo, Publisher<ScreenBean>>() {
                    @Override
                    public Publisher<ScreenBean> apply(DdyOrderInfo ddyOrderInfo) throws Exception {
                        return screenCapFlowable(ddyOrderInfo, reqWidth, reqHeight);
                    }
                })
                .compose(RxPresenter.flowableTransformer())
                .subscribe(info -> {
                    if (callback != null) {
                        callback.onCapture(info, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onCapture(null, throwable);
                        }
                    }
                });

    }

    /**
     * Public and raw-typed, unlike the other command builders; it emits the Integer the SDK
     * returns after an install from the rewritten URL. No scheduler is set here.
     */
    public Flowable installAppFlowable(DdyOrderInfo info, String url, String pkgName) {
        return Flowable.create(emitter -> {
            if (emitter != null) {
                if (!emitter.isCancelled()) {

                    //将https转为http
                    String replace = url.replaceFirst(":443", "");
                    // Both replaceFirst calls act on the first match anywhere in the string, not
                    // only in the scheme or port. An https URL with an explicit port 443 first
                    // loses the port, then its scheme becomes http. Neither pattern contains regex
                    // metacharacters, so each is matched literally.
                    String httpUrl = replace.replaceFirst("https", "http");//将https换成http
                    DdyDeviceCommandHelper.getInstance().installApp(info, httpUrl, pkgName, null, false, null, new DdyDeviceCommandContract.Callback<Integer>() {
                        @Override
                        public void success(Integer integer) {
                            emitter.onNext(integer);
                            emitter.onComplete();
                        }


                        @Override
                        public void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg) {
                            // The constant's toString and the message are joined with no
                            // separator.
                            emitter.tryOnError(new SmileException(errorConstants + errorMsg));
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER);

    }

    /**
     * 安装应用
     *
     * @param orderId      订单id
     * @param installUrl   应用下载地址
     */

    public Disposable installApp(long orderId, String installUrl, String packageName, DoneCallback<Throwable> callback) {
        // Fetches the order, then installs packageName from installUrl; the Integer result is
        // ignored, and done(null) means success.
        return requestOrderFlowable(orderId)
                .flatMap(new Function<DdyOrderInfo, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(DdyOrderInfo ddyOrderInfo) throws Exception {
                        return installAppFlowable(ddyOrderInfo, installUrl, packageName);
                    }
                })
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (callback != null) {
                            callback.done(null);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(throwable);
                        }

                    }
                });

    }


    /**
     * Raw-typed; emits the SDK's Integer after it pushes the local file to remoteFilePath. The
     * shared obsCert set up by the constructor is handed to the SDK. No scheduler is set here.
     */
    private Flowable pushFileFlowable(DdyOrderInfo info, String localFilePath, String remoteFilePath) {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                if (emitter != null) {
                    if (!emitter.isCancelled()) {
                        DdyDeviceCommandHelper.getInstance().pushFile(info, localFilePath, remoteFilePath, obsCert,
                                new DdyDeviceCommandContract.Callback<Integer>() {
                                    @Override
                                    public void success(Integer integer) {
                                        emitter.onNext(integer);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg) {
                                        emitter.tryOnError(new SmileException(errorMsg));
                                    }
                                });
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 多文件上传
     *
     * @param type         0:图片，2:其他文件
     */

    public Disposable pushFiles(long orderId, int type, List<YunFile> data, DoneCallback<Throwable> callback) {

        // The order is fetched once and paired with every YunFile in data. The second concatMap
        // pushes the files one at a time, in list order, each starting only after the one before
        // completes. The first failure ends the chain, and later files are not pushed. toList
        // makes the callback fire once after every push succeeds; with an empty list, done(null)
        // is called without any push.
        return requestOrderFlowable(orderId)
                .concatMap(new Function<DdyOrderInfo, Publisher<OrderFileBean>>() {
                    @Override
                    public Publisher<OrderFileBean> apply(DdyOrderInfo orderInfo) throws Exception {
                        return Flowable.fromIterable(data).map(new Function<YunFile, OrderFileBean>() {
                            @Override
                            public OrderFileBean apply(YunFile file) throws Exception {
                                return new OrderFileBean(orderInfo, file);
                            }
                        });
                    }
                })
                .concatMap(new Function<OrderFileBean, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(OrderFileBean data) throws Exception {
                        // Inside this function, data is the OrderFileBean parameter, which hides
                        // the method's List<YunFile> of the same name.
                        YunFile file = data.getYunFile();
                        DdyOrderInfo orderInfo = data.getOrderInfo();
                        // type 0 gives /sdcard/pic/ plus the file name, and type 2 gives
                        // /sdcard/pushfile/ plus the file name. For example, type 0 and a file
                        // named a.jpg give /sdcard/pic/a.jpg. Any other type leaves the path as
                        // the empty string.
                        String remotePath = "";
                        if (type == 0) {
                            remotePath = "/sdcard/pic/" + file.fileName;
                        } else if (type == 2) {
                            remotePath = "/sdcard/pushfile/" + file.fileName;
                        }
                        LogUtils.e("pushFile: remotePath : " + remotePath);
                        return pushFileFlowable(orderInfo, file.path, remotePath);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<Integer>>() {
                            @Override
                            public void accept(List<Integer> integer) throws Exception {
                                if (callback != null) {
                                    callback.done(null);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (callback != null) {
                                    callback.done(throwable);
                                }

                            }
                        });

    }

    /**
     * 图片或文件上传
     */

    public Disposable pushFile(long orderId, int type, String localFilePath, String fileName, DoneCallback<Throwable> callback) {

        // Pushes a single file and calls the callback once, with null on success or the Throwable
        // on failure.
        LogUtils.d("pushFile localFilePath =" + localFilePath + ";fileName=" + fileName);
        return requestOrderFlowable(orderId)
                .flatMap(new Function<DdyOrderInfo, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(DdyOrderInfo ddyOrderInfo) throws Exception {
                        // Same path rule as pushFiles, but the name comes from the fileName
                        // parameter rather than from a YunFile, so the remote name can differ from
                        // the local one.
                        String remotePath = "";
                        //0:图片，2:其他文件
                        if (type == 0) {
                            remotePath = "/sdcard/pic/" + fileName;
                        } else if (type == 2) {
                            remotePath = "/sdcard/pushfile/" + fileName;
                        }
                        LogUtils.d("pushFile: remotePath : " + remotePath);
                        return pushFileFlowable(ddyOrderInfo, localFilePath, remotePath);
                    }
                })
                .compose(RxPresenter.flowableTransformer())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (callback != null) {
                            callback.done(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.done(throwable);
                        }

                    }
                });
    }


}

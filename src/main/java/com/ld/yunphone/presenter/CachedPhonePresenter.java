/*
 * Loads cloud phone lists through a one-entry in-memory cache, and also sends reboot and
 * device-tag requests. Each list loader picks a cache key. loadWithCache then emits the cached
 * bean if there is one or falls back to the network call. It flattens the records into a list plus
 * an id-to-index map, stores successful beans, and delivers the pair to the view on the main
 * thread. phoneCache is static, so all instances share it, and each read or write of it is done
 * under the class lock.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.bean.DeviceinfoWithPositionPair;
import com.ld.yunphone.contract.DeviceInfoContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 云机设备相关请求presenter管理类
 */
public class CachedPhonePresenter extends RxPresenter<DeviceInfoContract.View2> implements DeviceInfoContract.Presenter {
    /**
     * 设备列表缓存，每次只保留最近一次加载的结果
     */
    private static Map<Integer, BaseBean<PhoneRsp>> phoneCache;

    /**
     * Sends rebootDevice for deviceIds behind a progress dialog. On success the view shows its
     * empty state; any error is shown only as a toast.
     */
    @Override
    public void deleteDeviceInfo(final String deviceIds) {
        RequestOptions options = new RequestOptions();
        options.showProgressDialog = true;
        options.progressMessage = "正在重启...";
        options.dataCallback = bean -> onRebootSuccess((BaseBean) bean);
        options.otherStateListener = CachedPhonePresenter::onRebootError;
        options.errorCallback = ToastHelper::showToast;

        executeRequestAndCheck(api("default_service").rebootDevice(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), deviceIds), options);

    }

    private void onRebootSuccess(BaseBean objectBaseBean) {
        view.showEmpty();
    }

    private static void onRebootError(String code, String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void updateDeviceInfo(final String deviceIds, String serviceStatus, String serialNumber) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.cacheEnabled = true;
        // Success reports code "0" with the list. A server error reports its own code with a null
        // list, and a failed request is not forwarded to the view.
        options.dataCallback = list -> showPhones((List) list);
        options.otherStateListener = this::showPhoneError;
        executeRequestAndCheck(api("default_service").getDeviceTags(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                deviceIds, serviceStatus, serialNumber), options);
    }

    private void showPhones(List list) {
        view.showDeviceTags("0", list);
    }

    private void showPhoneError(String code, String msg) {
        view.showDeviceTags(code, null);
    }

    @Override
    public void loadDeviceDetail(final int type) {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        // The group type is the cache key, so each group has its own slot, though only one slot is
        // kept at a time.
        Observable<BaseBean<PhoneRsp>> observable = api("default_service").getDevicesByGroup(userId, token, "", "", 0, type + "", 0, 1000, 1);
        loadWithCache(type, observable);
    }

    @Override
    public void loadCommonControl() {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        Observable<BaseBean<PhoneRsp>> observable = api("default_service").getDevices(userId, token, "", "", 0, "-999", 1000, 1);
        // The common-control list uses the fixed key -999 in the same map as the group keys.
        loadWithCache(-999, observable);
    }

    /**
     * 优先使用缓存结果，没有缓存时走网络请求，并把结果写入缓存
     */
    private void loadWithCache(final int key, Observable<BaseBean<PhoneRsp>> observable) {
        // The cache is read under the class lock, but the value is emitted outside it, so emitter
        // callbacks never run while the lock is held. A miss emits an error only so that
        // onErrorResumeNext subscribes to the network observable. A hit never touches the network.
        Observable.create((ObservableOnSubscribe<BaseBean<PhoneRsp>>) emitter -> {
            BaseBean<PhoneRsp> cached;
            synchronized (CachedPhonePresenter.class) {
                cached = phoneCache != null ? phoneCache.get(key) : null;
            }
            if (cached != null) {
                emitter.onNext(cached);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("没有缓存"));
            }
        }).onErrorResumeNext(observable).map(new Function<BaseBean<PhoneRsp>, DeviceinfoWithPositionPair>() {
            @Override
            public DeviceinfoWithPositionPair apply(BaseBean<PhoneRsp> phoneRspBaseBean) throws Exception {
                DeviceinfoWithPositionPair ret = new DeviceinfoWithPositionPair();
                ret.setYunPhoneList(new ArrayList<>());
                ret.setDeviceIdWithPosition(new HashMap<>());
                // An invalid or empty response still produces an empty list and an empty map, so
                // the view is redrawn empty. Example: records [A, B] give list [A, B] and map {A:
                // 0, B: 1}. A repeated deviceId keeps both list entries, but the map points at the
                // later index.
                if (phoneRspBaseBean != null && phoneRspBaseBean.isSuccess() && phoneRspBaseBean.data != null && phoneRspBaseBean.data.records != null) {
                    for (int i = 0; i < phoneRspBaseBean.data.records.size(); i++) {
                        PhoneRsp.RecordsBean records = phoneRspBaseBean.data.records.get(i);
                        ret.getDeviceIdWithPosition().put(records.deviceId, i);
                        ret.getYunPhoneList().add(records);
                    }
                }
                // This step runs on the io scheduler, so the lazy creation of phoneCache shares
                // the lock with the reads and with clearCache.
                synchronized (CachedPhonePresenter.class) {
                    if (phoneCache == null) {
                        phoneCache = new HashMap<>();
                    }
                    // The cache is cleared before the put, so only the last key loaded survives.
                    // Switching groups always refetches, and a cached hit is written back as well. A
                    // failed response is not cached.
                    if (phoneRspBaseBean != null && phoneRspBaseBean.isSuccess()) {
                        phoneCache.clear();
                        phoneCache.put(key, phoneRspBaseBean);
                    }
                }
                return ret;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceinfoWithPositionPair>() {
            @Override
            public void accept(DeviceinfoWithPositionPair deviceinfoListStringPair) throws Exception {
                showPair(deviceinfoListStringPair);
            }

            public void showPair(DeviceinfoWithPositionPair deviceinfoSN) throws Exception {
                // The view is null-checked, so a result that arrives while no view is attached is
                // dropped.
                if (view != null) {
                    view.showDeviceInfo(deviceinfoSN);
                }
            }
        }, throwable -> {
            // A failed load leaves the last list in place; the next load tries again.
        });
    }

    /**
     * 清空设备列表缓存
     */
    public void clearCache() {
        // After this, the next successful load recreates the map in the map step.
        synchronized (CachedPhonePresenter.class) {
            if (phoneCache != null) {
                phoneCache.clear();
                phoneCache = null;
            }
        }
    }
}

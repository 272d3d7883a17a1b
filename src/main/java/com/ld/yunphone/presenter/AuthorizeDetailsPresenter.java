/*
 * Drives the lease-authorization screens: it loads the authorization list for a device, cancels a
 * lease, cancels and then disconnects sessions, extends lease hours and updates copy permissions.
 * Each method builds a fresh RequestOptions, points its callbacks at private handlers that forward
 * to the view, and passes an API call to executeRequestAndCheck. The list load may combine two
 * requests with zip, so each authorization entry gains its public IP and access port. The
 * cancel-and-disconnect path kicks sessions only after the cancel response has arrived.
 */
package com.ld.yunphone.presenter;

import android.text.TextUtils;

import com.ld.lib_sdk.helper.DeviceController;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.bean.LendDeviceInfoBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.contract.AuthorizeContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * 我的出租绑定用户请求Presenter管理类
 */
public class AuthorizeDetailsPresenter extends RxPresenter<AuthorizeContract.View2> implements AuthorizeContract.Presenter {
    private static final String TAG = "AuthorizeDetailsPresenter";

    /**
     * Read from the backend.url system property, with a built-in base as fallback, and the
     * borrow-list path appended. Only an exact string match with accUrl selects the single-request
     * branch.
     */
    private final static String BORROW_LIST_URL = System.getProperty("backend.url", "https://api.example/") + "api/rest/cph/device/borrow/list";

    @Override
    public void submitAuthorize(String accUrl, Map<String, String> borrowParams) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        options.showStatusView = true;
        options.dataCallback = list -> showBorrowList((List) list);
        // accUrl must not be null, since equals is called on it. The borrow-list URL needs no
        // address data, so it sends one request. Any other URL zips the lend-device info with the
        // details, and an error from either source fails the whole zip.
        if (accUrl.equals(BORROW_LIST_URL)) {
            executeRequestAndCheck(api("default_service").queryAuthorizeDetails(accUrl, borrowParams), options);
        } else {
            executeRequestAndCheck(Flowable.zip(api("default_service").getLendDeviceInfo(borrowParams),
                    api("default_service").queryAuthorizeDetails(accUrl, borrowParams),
                    AuthorizeDetailsPresenter::mergeLendInfo), options);
        }
    }

    /**
     * Copies publicIp and accessPort from each lend record onto every detail with the same
     * deviceId, and returns authRsp in every case. If either bean is null or unsuccessful, or the
     * records are missing, authRsp comes back untouched, so the list still shows without
     * addresses. Records are the outer loop, so when two records share a device id the later
     * record's values win.
     */
    private static BaseBean mergeLendInfo(BaseBean<LendDeviceInfoBean> bean, BaseBean<List<AuthorizeDetailsRsp>> authRsp) throws Exception {
        // 这里由于公网ip和公网端口需要借口2获取，我们这里把它进行了一个组合.
        if (bean != null && authRsp != null && bean.isSuccess() && authRsp.isSuccess() && authRsp.data != null) {
            // 异常情况不处理
            if (bean.data != null && bean.data.getRecords() != null) {
                List<LendDeviceInfoBean.Record> records = bean.data.getRecords();
                List<AuthorizeDetailsRsp> details = authRsp.data;
                for (LendDeviceInfoBean.Record record : records) {
                    for (AuthorizeDetailsRsp detail : details) {
                        if (detail.deviceId == record.getDeviceId()) {
                            // 说明是一个
                            detail.publicIp = record.getPublicIp();
                            detail.accessPort = record.getAccessPort();
                        }
                    }
                }
                return authRsp;
            }
        }
        return authRsp;
    }

    private void showBorrowList(List list) {
        view.showAuthorizeDetails(list);
    }

    /**
     * Sends cancelLend for deviceID behind a progress dialog. On success it calls
     * view.onAuthorizeStart and ignores the returned list.
     */
    @Override
    public void loadAuthorizeDetails(String deviceID) {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.showStatusView = false;
        options.progressMessage = "正在取消授权...";
        options.dataCallback = list -> onCancelSuccess((List) list);
        options.otherStateListener = this::onCancelError;
        options.errorCallback = this::onCancelFailure;
        String token = UserSession.getInstance().getToken();
        String uid = UserSession.getInstance().getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("deviceIds", deviceID);
        executeRequestAndCheck(api("default_service").cancelLend(map), options);
    }

    private void onCancelSuccess(List list) {
        view.onAuthorizeStart();
    }

    private void onCancelError(String code, String message) {
        view.onAuthorizeError(code, message);
    }

    /**
     * The failure form carries only a message string, so the view receives an empty code with it.
     */
    private void onCancelFailure(String throwable) {
        view.onAuthorizeError("", throwable);
    }

    /*******************************************************************************************************************
     * 取消授权并断开已连接的设备
     *******************************************************************************************************************/

    @Override
    public void saveAuthorizeSelection(final String deviceId, Set<AuthorizeDetailsRsp> rsps) {
        // Cancels the lease on deviceId, then kicks out the sessions listed in rsps. rsps must be
        // non-null because Flowable.fromIterable rejects null. An empty set kicks nobody, and the
        // cancel response passes straight through.
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.showStatusView = false;
        options.progressMessage = "正在取消授权...";
        options.dataCallback = list -> onSessionsCancelled((List) list);
        options.otherStateListener = this::onSessionsCancelError;
        options.errorCallback = this::onSessionsCancelFailure;
        String token = UserSession.getInstance().getToken();
        String uid = UserSession.getInstance().getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("deviceIds", deviceId);
        // offlineHead is cold. Building it kicks nobody; doOnNext runs only when concatMap
        // subscribes to it, once per emitted cancel response.
        Flowable offlineHead = Flowable.fromIterable(rsps).doOnNext(new Consumer<AuthorizeDetailsRsp>() {
            boolean isFirst = true;

            @Override
            public void accept(AuthorizeDetailsRsp authorizeDetailsRsp) throws Exception {
                kickOutDevice(authorizeDetailsRsp);
            }

            public void kickOutDevice(AuthorizeDetailsRsp authorizeDetailsRsp) throws Exception {
                // An entry missing its IP or its port is logged and skipped, and the remaining
                // entries are still processed.
                if (TextUtils.isEmpty(authorizeDetailsRsp.publicIp)) {
                    LogUtils.log(TAG, authorizeDetailsRsp.deviceId + " ip empty");
                    return;
                }
                if (TextUtils.isEmpty(authorizeDetailsRsp.accessPort)) {
                    LogUtils.log(TAG, authorizeDetailsRsp.deviceId + " port empty");
                    return;
                }
                // The kick-out port is one above the access port, e.g. accessPort "5555" gives
                // 5556. A non-numeric port makes Integer.valueOf throw, which ends the chain with
                // an error instead of emitting the cancel response.
                int port = Integer.valueOf(authorizeDetailsRsp.accessPort) + 1;
                DeviceController.kickOutOther(String.valueOf(authorizeDetailsRsp.deviceId), authorizeDetailsRsp.publicIp, port);
            }
        });
        // The kick-out flowable runs in full after the cancel response arrives, and the cancel
        // response is then passed on.
        executeRequestAndCheck(api("default_service").cancelLend(map).concatMap(r -> offlineHead.ignoreElements().andThen(Flowable.just(r))), options);
    }


    private void onSessionsCancelled(List list) {
        view.onAuthorizeStart();
    }

    private void onSessionsCancelError(String code, String message) {
        view.onAuthorizeError(code, message);
    }

    private void onSessionsCancelFailure(String throwable) {
        view.onAuthorizeError("", throwable);
    }

    /*******************************************************************************************************************
     * 设置授权时间
     *******************************************************************************************************************/

    @Override
    public void setAuthorizeType(final String deviceId, int authorizeHours) {
        // Adds authorizeHours to the lease on deviceId. The map holds Objects, so hours is sent as
        // an Integer while the other values are strings. Success reports through
        // view.onAuthorizeCancel, and both error forms report through view.onAuthorizeSuccess.
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.showStatusView = false;
        options.progressMessage = "正在增加授权时间...";
        options.dataCallback = list -> onAddHoursSuccess((List) list);
        options.otherStateListener = this::onAddHoursError;
        options.errorCallback = this::onAddHoursFailure;
        String token = UserSession.getInstance().getToken();
        String uid = UserSession.getInstance().getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("deviceIds", deviceId);
        map.put("hours", authorizeHours);
        executeRequestAndCheck(api("default_service").extendLendTime(map), options);
    }


    private void onAddHoursSuccess(List list) {
        view.onAuthorizeCancel();
    }

    private void onAddHoursError(String code, String message) {
        view.onAuthorizeSuccess(code, message);
    }

    private void onAddHoursFailure(String throwable) {
        view.onAuthorizeSuccess("", throwable);
    }

    /*******************************************************************************************************************
     * 授权权限设置
     *******************************************************************************************************************/
    @Override
    public void updateAuthorizePermission(String mUid, final boolean isCpyEnable, final boolean isCpyApknableExclusive) {
        // The booleans are sent as 1 or 0. On success the view gets back the two flags the caller
        // passed, not values from the response, which onPermissionsUpdated ignores.
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.showStatusView = false;
        options.progressMessage = "正在修改权限...";
        options.dataCallback = o -> onPermissionsUpdated(isCpyEnable, isCpyApknableExclusive, o);
        options.otherStateListener = this::onPermissionsError;
        options.errorCallback = this::onPermissionsFailure;
        executeRequestAndCheck(api("default_service").setLendReplacePolicy(
                UserSession.getInstance().getUserId(),UserSession.getInstance().getToken(), mUid, isCpyEnable ? 1 : 0, isCpyApknableExclusive ? 1 : 0), options);
    }


    private void onPermissionsUpdated(boolean isCpyEnable, boolean isCpyApknableExclusive, Object object) {
        view.showAuthorizeState(isCpyEnable, isCpyApknableExclusive);
    }

    private void onPermissionsError(String code, String message) {
        view.onAuthorizeResult(code, message);
    }

    private void onPermissionsFailure(String throwable) {
        view.onAuthorizeResult("", throwable);
    }

}

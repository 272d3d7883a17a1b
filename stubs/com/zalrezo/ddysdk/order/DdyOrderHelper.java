// Stand-in for the third-party DDY cloud-phone SDK: the order service, an in-memory table of orders; every order asked for exists and runs (status 2, the one DeviceMediaActivity plays) until rebooted or reset.
package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DdyOrderHelper {
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_REBOOTING = 5;
    public static final int STATUS_RESETTING = 7;
    private static final DdyOrderHelper instance = new DdyOrderHelper();
    private final Map<Long, DdyOrderInfo> orders = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> root = new ConcurrentHashMap<>();

    public static DdyOrderHelper getInstance() {
        return instance;
    }

    public DdyOrderInfo order(long orderId) {
        return orders.computeIfAbsent(orderId, id -> {
            DdyOrderInfo info = new DdyOrderInfo();
            info.OrderId = id;
            info.OrderStatus = STATUS_RUNNING;
            return info;
        });
    }

    public boolean isRoot(long orderId) {
        return Boolean.TRUE.equals(root.get(orderId));
    }

    public void requestOrderDetail(long orderId, String ucid, DdyOrderContract.TCallback<DdyOrderInfo> callback) {
        callback.onSuccess(order(orderId));
    }

    public void requestOrderDetail(long orderId, String appKey, String a, String b, DdyOrderContract.TCallback<DdyOrderInfo> callback) {
        callback.onSuccess(order(orderId));
    }

    public void requestOrderRoot(long orderId, String appKey, String a, String b, boolean status, DdyOrderContract.Callback callback) {
        root.put(orderId, status);
        callback.onSuccess(null);
    }

    public void requestOrderReboot(int orderId, String ucid, DdyOrderContract.Callback callback) {
        order(orderId).OrderStatus = STATUS_REBOOTING;
        callback.onSuccess(null);
    }

    public void requestOrderReset(int orderId, String appKey, DdyOrderContract.Callback callback) {
        order(orderId).OrderStatus = STATUS_RESETTING;
        callback.onSuccess(null);
    }
}

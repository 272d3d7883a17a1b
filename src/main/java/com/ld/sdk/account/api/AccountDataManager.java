/*
 * Gathers what the account pages list for the signed-in session. Four requests go out through
 * ApiClient at once, and each callback turns its answer into the page's beans, stores them in this
 * singleton's fields, then counts down a shared counter. When the last of the four callbacks has
 * run, the main thread gets accountInfo. The getters return whatever the last load left, and each
 * is null until a load has filled it. A failed answer still stores an empty list or a bare
 * AccountInfo, so a finished load replaces every field.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.UserResultInfo;
import com.ld.sdk.account.data.bean.AccountInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.CouponInfo;
import com.ld.sdk.account.entry.info.GiftBagInfo;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.model.LoginSession;
import com.ld.sdk.account.model.order.OrderItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What AccountActivity's pages list for LdService.session: account info, gift bags, coupons and
 * orders. loadAccountInfo fetches all four and answers on the main thread once all have come back.
 */
public class AccountDataManager {
    private static AccountDataManager instance;

    /**
     * Each of these four fields is replaced wholesale by its own callback in loadAccountInfo and
     * never edited in place.
     */
    private AccountInfo accountInfo;
    private List<GiftBagInfo> giftBagList;
    private List<CouponInfo> couponList;
    private List<OrderItem> orderList;

    public static synchronized AccountDataManager getInstance() {
        if (instance == null) {
            instance = new AccountDataManager();
        }
        return instance;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public List<GiftBagInfo> getGiftBagList() {
        return giftBagList;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public void loadAccountInfo(Context context, final RequestCallback<AccountInfo> callback) {
        final LoginSession session = LdService.session;
        final Handler main = new Handler(Looper.getMainLooper());
        // Without a session no request is made, but the callback still arrives on the main thread,
        // with null.
        if (session == null) {
            main.post(() -> callback.callback(null));
            return;
        }
        // Counts the callbacks still to come. It is a one-element array so the lambdas can change
        // it, and the array is also the lock, so two callbacks on different threads cannot both
        // decrement at once. Example: after the user, gift and coupon answers it holds 1, and the
        // orders answer takes it to 0 and posts the result.
        final int[] pending = {4};
        final Runnable done = () -> {
            synchronized (pending) {
                if (--pending[0] == 0) {
                    // accountInfo is read when this runs, so the callback gets the AccountInfo
                    // that the user-info callback stored.
                    main.post(() -> callback.callback(accountInfo));
                }
            }
        };
        ApiClient client = ApiClient.getInstance(context);
        client.getUserInfo(session.userId, session.token, new RequestCallback<UserResultInfo>() {
            @Override
            public void callback(UserResultInfo data) {
                // A failed or unsuccessful answer still leaves a fresh AccountInfo with vipLevel
                // unset, so with a session the result is an object, not null.
                AccountInfo info = new AccountInfo();
                if (data != null && data.isSuccess() && data.data != null) {
                    // String.valueOf turns the server's value into text, e.g. 3 becomes "3".
                    info.vipLevel = String.valueOf(data.data.vipLevel);
                }
                accountInfo = info;
                done.run();
            }
        });
        client.myPackage(session.userId, session.token, new RequestCallback<PackageResultInfo>() {
            @Override
            public void callback(PackageResultInfo data) {
                List<GiftBagInfo> list = new ArrayList<>();
                if (data != null && data.isSuccess() && data.data != null && data.data.receivedlist != null) {
                    for (PackageResultInfo.DataBean.ReceivedlistBean bean : data.data.receivedlist) {
                        GiftBagInfo info = new GiftBagInfo();
                        info.name = bean.packageName;
                        info.code = bean.packageCode;
                        info.content = bean.packageContent;
                        // An empty thumbnail address becomes null, so "" and a missing address
                        // look the same to readers of iconUrl.
                        info.iconUrl = bean.packageSltUrl == null || bean.packageSltUrl.isEmpty() ? null : bean.packageSltUrl;
                        list.add(info);
                    }
                }
                giftBagList = list;
                done.run();
            }
        });
        client.getMyCoupon(session.userId, session.token, new RequestCallback<ApiResponse<CouponResultInfo>>() {
            @Override
            public void callback(ApiResponse<CouponResultInfo> data) {
                List<CouponInfo> list = new ArrayList<>();
                if (data != null && data.isSuccess() && data.data != null && data.data.availablelist != null) {
                    for (CouponItem item : data.data.availablelist) {
                        CouponInfo info = new CouponInfo();
                        info.type = item.couponType;
                        info.name = couponName(item);
                        info.desc = item.couponDesc;
                        info.code = item.couponId;
                        info.price = item.couponRight;
                        info.minAmount = item.remainingAmount;
                        // Only isDate 1 marks the coupon as ending, with minDate as its end. Any
                        // other value leaves hasDeadline false.
                        info.hasDeadline = item.isDate == 1;
                        info.deadline = item.minDate;
                        list.add(info);
                    }
                }
                couponList = list;
                done.run();
            }
        });
        // The orders answer arrives as raw text shaped {"data":[...]} and is parsed here. The opt
        // getters give "" or 0 for a key an entry lacks.
        client.getOrders(session.userId, session.token, new ApiCallBack() {
            @Override
            public void onFinish(String json) {
                List<OrderItem> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(json).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        OrderItem item = new OrderItem();
                        item.name = o.optString("name");
                        item.amount = o.optString("amount");
                        item.payType = o.optInt("payType");
                        item.time = o.optString("time");
                        list.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                orderList = list;
                done.run();
            }
        });
    }

    /** A coupon's figure as the pay page reads its right: type 1 "0.9" is 9.0 (折), others "30,10" are 10 (元). */
    private static String couponName(CouponItem item) {
        // Type 1 is a ratio shown times ten with one decimal: "0.85" gives "8.5".
        if (item.couponType == 1) return String.format("%.1f", Double.parseDouble(item.couponRight) * 10);
        // For other types, "30,10" splits into two parts and gives "10". Text with no comma, or
        // with more than one, is shown whole.
        String[] rights = item.couponRight.split(",");
        return rights.length == 2 ? rights[1] : item.couponRight;
    }
}

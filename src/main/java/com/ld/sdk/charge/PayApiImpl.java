/*
 * Starts a payment and tracks the one payment in progress. showPay checks the ChargeInfo and
 * admits one request at a time. On the UI thread it then sends the request to a PayProcessor when
 * payWay is set, to ChargeActivity for three listed package names, or to a PayDialog2. The shared
 * singleton holds the listener, ChargeInfo, context and active processor until callBack runs;
 * PayProcessor calls callBack when a payment ends, and callBack clears those fields and the
 * in-progress flag before notifying the listener. wxPayResult passes WeChat SDK responses to the
 * active processor.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.ChargeActivity;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.ui.PayDialog2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayApiImpl implements IPayApi {
    private static final String TAG = "PayApiImpl";
    private PayDialog2 mPayDialog;
    private Context mContext;
    private ChargeInfo mChargeInfo;
    private PayListener mListener;
    private PayProcessor mSdkWxAliPay;
    /**
     * Set by markPayRequest and cleared by clearPayRequestState; while it is true, showPay drops
     * every new request.
     */
    private boolean mPayInProgress;
    private String mPayRequestKey = "";
    private long mPayRequestTime;

    private static PayApiImpl instance;


    /**
     * Creates the one shared instance on first use. It is synchronized so that two threads cannot
     * each create an instance, which would split the in-progress flag and the listener between
     * them.
     */
    public static synchronized PayApiImpl getInstance () {
        if ( instance == null ) instance  = new PayApiImpl();
        return instance;
    }



    /**
     * Ends the current payment. The listener is read into a local and the fields are cleared
     * before it is invoked, so a new showPay started from inside the callback passes the duplicate
     * check and keeps its own listener. A second call finds mListener null and notifies nobody.
     */
    public void callBack(int state, String uid, String orderId, String noticeUrl, String payInfo, String payChannel) {
        PayListener callback = mListener;
        mListener = null;
        if (mSdkWxAliPay != null) {
            mSdkWxAliPay = null;
        }
        mPayDialog = null;
        clearPayRequestState();
        if (callback != null) {
            callback.callback(state, uid, orderId, noticeUrl, payInfo);
        }
    }


    /**
     * Passes a WeChat SDK response to the active processor; once callBack has cleared the
     * processor, a late response is dropped.
     */
    public void wxPayResult(BaseResp resp) {
        if (mSdkWxAliPay != null) {
            mSdkWxAliPay.onWxPayResult(resp);
        }
    }

    public ChargeInfo getChargeInfo() {
        return mChargeInfo;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * Only dismisses a dialog that is showing; the dialog reference and the in-progress flag are
     * left as they are.
     */
    public void destroyPayDialog() {
        if (mPayDialog != null && mPayDialog.isShowing()){
            mPayDialog.dismiss();
        }
    }


    @Override
    public void showPay(final Activity activity, final ChargeInfo chargeInfo, final PayListener listener) {
        // Each early rejection reports code 1 with an error message and returns before the request
        // is marked, so it leaves no in-progress state behind.
        if (activity == null){
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (activity is null)");
            return;
        }

        if (chargeInfo == null){
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (chargeInfo is null)");
            return;
        }

        // A null or empty payHost is replaced with the default host (the backend.url setting when
        // set), which changes the caller's ChargeInfo object.
        if (chargeInfo.payHost == null || chargeInfo.payHost.isEmpty()){
            chargeInfo.payHost = System.getProperty("backend.url", "https://user-service.example/");
        }

        // checkParam reports bad fields to the listener when one is given and rejects the request.
        if (!checkParam(chargeInfo, listener)) return;
        // A second showPay made before callBack returns here, and its listener is never called.
        if (!markPayRequest(chargeInfo)) {
            Log.w(TAG, "ignore duplicate pay request: " + buildPayRequestKey(chargeInfo));
            return;
        }

        mChargeInfo = chargeInfo;
        // The field keeps the application context rather than the activity.
        mContext = activity.getApplicationContext();

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // mListener is assigned on the UI thread inside this runnable, so callBack
                        // can see it only after this has run.
                        mListener = listener;
                        String packageName = activity.getPackageName();
                        // A non-empty payWay selects the direct-channel flow in PayProcessor;
                        // otherwise the UI is chosen by package name.
                        if (!TextUtils.isEmpty(mChargeInfo.payWay)){
                            mSdkWxAliPay = new PayProcessor();
                            mSdkWxAliPay.startPay(activity, mChargeInfo);
                        } else {
                            // For these three packages the charge screen opens as a new task and
                            // no dialog is created.
                            if (packageName.equals("com.q1.ld") || packageName.equals("com.q1.YZTWO.android.ld") || packageName.equals("com.q1.LWSY.android.ld")) {
                                Intent chargeIntent = new Intent(activity, ChargeActivity.class);
                                chargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(chargeIntent);
                                return;
                            }

                            mPayDialog = new PayDialog2(activity);
                            mPayDialog.show2(activity, mChargeInfo);
                        }
                    } catch (Throwable e) {
                        // Any failure while starting the flow clears the in-progress flag so that
                        // a later request is accepted, and reports code 1003 with the request's
                        // uid and orderId.
                        clearPayRequestState();
                        Log.e(TAG, "showPay failed", e);
                        if (listener != null) {
                            listener.callback(1003, chargeInfo.uid, chargeInfo.orderId, "", "服务器数据错误，请联系客服！");
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Reached only if runOnUiThread itself throws; the flag is cleared but the listener is
            // not notified.
            clearPayRequestState();
            e.printStackTrace();
        }
    }


    /**
     * Six fields are required. The first empty one, in this order, reports code 1 with a message
     * naming that field and rejects the request: uid "u1" with an empty gameId gives the gameId
     * message and false. Empty product, role, server or username fields only trigger info.dump(),
     * and the request still goes ahead.
     */
    private boolean checkParam(ChargeInfo info, PayListener listener) {
        if (TextUtils.isEmpty(info.uid)) {
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (uid is null)");
            return false;
        }
        if (TextUtils.isEmpty(info.gameId)) {
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (gameId is null)");
            return false;
        }
        if (TextUtils.isEmpty(info.sunChannel)) {
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (sunChannel is null)");
            return false;
        }
        if (TextUtils.isEmpty(info.channel)) {
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (channel is null)");
            return false;
        }
        if (TextUtils.isEmpty(info.appSecret)) {
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (appSecret is null)");
            return false;
        }
        if (TextUtils.isEmpty(info.amount)) {
            if (listener != null) listener.callback(1, "", "", "", "参数错误！ (amount is null)");
            return false;
        }
        if (TextUtils.isEmpty(info.productId) ||
                TextUtils.isEmpty(info.productDesc) ||
                TextUtils.isEmpty(info.productName) ||
                TextUtils.isEmpty(info.roleId) ||
                TextUtils.isEmpty(info.roleName) ||
                TextUtils.isEmpty(info.serverId) ||
                TextUtils.isEmpty(info.serverName) ||
                TextUtils.isEmpty(info.username)) {
            info.dump();
        }
        return true;
    }

    /**
     * Synchronized on the singleton together with clearPayRequestState, so checking and setting
     * mPayInProgress cannot interleave with a clear. Admission depends on the flag alone, so a
     * request with a different key is refused too while one is running.
     */
    private synchronized boolean markPayRequest(ChargeInfo info) {
        long now = System.currentTimeMillis();
        String key = buildPayRequestKey(info);
        if (mPayInProgress) {
            return false;
        }
        mPayInProgress = true;
        mPayRequestKey = key;
        mPayRequestTime = now;
        return true;
    }

    private synchronized void clearPayRequestState() {
        mPayInProgress = false;
        mPayRequestKey = "";
        mPayRequestTime = 0L;
    }

    /**
     * Joins five fields with "|" and maps null to empty: uid "u1", gameId "g1", a null orderId,
     * amount "6" and productId "p1" give "u1|g1||6|p1". It is used in the duplicate-request log.
     */
    private String buildPayRequestKey(ChargeInfo info) {
        if (info == null) {
            return "";
        }
        return safe(info.uid) + "|" +
                safe(info.gameId) + "|" +
                safe(info.orderId) + "|" +
                safe(info.amount) + "|" +
                safe(info.productId);
    }

    private String safe(String value) {
        return value == null ? "" : value;
    }



}

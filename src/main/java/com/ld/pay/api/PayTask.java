/*
 * Runs one payment attempt. The constructor picks a listener and checks the network. run() on the
 * worker thread fetches a host config and places the order for the chosen pay type. The handler on
 * the constructing thread shows the loading dialog, parses the order reply and passes it to the
 * WeChat or Alipay implementation. The canceled flag is shared by both threads and stops result
 * handling once the dialog is cancelled or dismissed, or the network check fails. Failures go
 * through dispatchPayFail, which prefers the listener and otherwise shows a hint dialog.
 */
package com.ld.pay.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.entry.Result;
import com.ld.pay.impl.AlipayImpl;
import com.ld.pay.impl.WXPayImpl;
import com.ld.pay.util.DialogUtil;
import com.ld.pay.util.LogUtil;
import com.ld.pay.view.BaseHintDialog;

public class PayTask extends Thread {
    private static final String TAG = "f";

    /**
     * Kept negative so it can never equal a pay type, which run() uses as the what of the result
     * message.
     */
    private static final int MSG_SHOW_DIALOG = -100;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the task, so
     * dialog work and listener callbacks happen there rather than on the thread running run().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_DIALOG) {
                if (loadingDialog != null && activity != null && !activity.isFinishing()) {
                    loadingDialog.show();
                }
                return;
            }

            // The show-dialog message is handled before this check. Every later message is dropped
            // once the task is cancelled or already handled.
            if (canceled) {
                return;
            }

            // dismissDialog also sets canceled when it actually dismisses, so any later result
            // message for this task is ignored.
            dismissDialog(loadingDialog);
            // 类型 7 不需要下单结果
            if (msg.obj == null && msg.what != 7) {
                LogUtil.logError(TAG, "payment params empty, what=" + msg.what + ", " + describeOrder());
                dispatchPayFail("网络连接失败，请检查网络设置");
                return;
            }

            // Only what values 1, 3 and 7 have branches here. For any other type, handling ends
            // after the dialog is dismissed.
            switch (msg.what) {
                case 1:
                    String resultXml = msg.obj.toString();
                    Result result = Result.readXmlDataWx(resultXml);
                    if (result == null) {
                        LogUtil.logError(TAG, "wx result parse null, " + describeOrder());
                        ErrorReporter.reportWechatResult(chargeInfo, null, resultXml);
                        dispatchPayFail("对不起，服务器数据错误，如需帮助请联系客服!");
                        return;
                    }
                    // Any nonzero code fails the payment. A code of -10 gets the wait-and-retry
                    // text, while a code such as 5 gets the general order-error text.
                    if (result.resultCode != 0) {
                        LogUtil.logError(TAG, "wx order error, resultCode=" + result.resultCode + ", " + describeOrder());
                        ErrorReporter.reportWechatResult(chargeInfo, result, resultXml);
                        dispatchPayFail(result.resultCode == -10
                                ? "不要频繁请求，请等待重试" : "对不起，订单错误，如需帮助请联系客服!");
                        return;
                    }
                    WXPayImpl wxPay = new WXPayImpl(activity, chargeInfo, result, callback);
                    // A false return is treated as the WeChat pay plugin being absent and is
                    // reported together with the raw reply.
                    if (!wxPay.pay()) {
                        LogUtil.logError(TAG, "wx pay plugin not found, " + describeOrder());
                        ErrorReporter.reportPluginNotFound(chargeInfo, msg.obj.toString());
                        dispatchPayFail("找不到星河支付插件，微信支付失败！");
                    }
                    break;
                case 7:
                    // This case only runs when obj may be null, and only notifies a listener that is set.
                    if (callback != null) {
                        callback.onReady();
                    }
                    break;
                case 3:
                    String aliResultXml = msg.obj.toString();
                    Result alipayResult = Result.readXmlDataAlipay(aliResultXml);
                    if (alipayResult == null) {
                        LogUtil.logError(TAG, "alipay result parse null, " + describeOrder());
                        ErrorReporter.reportAlipayResult(chargeInfo, null, aliResultXml);
                        dispatchPayFail("对不起，服务器数据错误，如需帮助请联系客服!");
                        return;
                    }
                    if (alipayResult.resultCode != 0) {
                        LogUtil.logError(TAG, "alipay order error, resultCode=" + alipayResult.resultCode + ", " + describeOrder());
                        ErrorReporter.reportAlipayResult(chargeInfo, alipayResult, aliResultXml);
                        dispatchPayFail("对不起，订单错误，如需帮助请联系客服!");
                        return;
                    }
                    // The return value of pay() is not checked here, so any later outcome is left
                    // to AlipayImpl and the listener.
                    new AlipayImpl(activity, chargeInfo, alipayResult, callback).pay();
                    break;
            }
        }
    };

    /**
     * Fires when the user cancels the loading dialog. The order request may still finish, but
     * run() and the handler both check the flag, so its result is not delivered.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface arg0) {
            PayTask.this.canceled = true;
        }
    };

    private int payType; // 支付方式
    private Activity activity;
    /**
     * Set by the cancel listener, by dismissDialog and by a failed network check. run() and the
     * handler read it.
     */
    private boolean canceled; // 监听取消

    private Dialog loadingDialog;
    private ChargeInfo chargeInfo;
    private PayEventListener callback;

    /**
     * An explicit listener wins; otherwise an activity that implements PayEventListener is used.
     * With neither, failures fall back to a hint dialog.
     */
    public PayTask(Activity activity, int type, ChargeInfo chargeInfo, PayEventListener callback) {
        if (callback != null) {
            this.callback = callback;
        } else if (activity instanceof PayEventListener) {
            this.callback = (PayEventListener) activity;
        }

        // With no network the task is marked canceled and the failure is reported at once. The
        // fields are still filled so describeOrder has context, but no loading dialog is created
        // and run() returns immediately.
        if (!PayOrderApi.isNetworkAvailable(activity.getApplicationContext())) {
            canceled = true;
            this.activity = activity;
            this.payType = type;
            this.chargeInfo = chargeInfo;
            LogUtil.logError(TAG, "network unavailable before payment, " + describeOrder());
            ErrorReporter.reportNetworkUnavailable(chargeInfo, type);
            dispatchPayFail("网络连接失败，请检查网络设置");
            return;
        }

        this.activity = activity;
        // Only created when the network check passes, so the null checks on loadingDialog in the
        // handler and dismissDialog matter.
        this.loadingDialog = DialogUtil.createProgressDialog(activity, "正在加载...", true);

        this.canceled = false;
        this.loadingDialog.setOnCancelListener(cancelListener);
        this.payType = type;
        this.chargeInfo = chargeInfo;
    }

    public PayTask(Activity activity, int type, ChargeInfo chargeInfo) {
        this(activity, type, chargeInfo, null);
    }

    @Override
    public void run() {
        // Returns without sending any message, so a task canceled in the constructor, or one
        // lacking charge data, never shows the dialog.
        if (canceled || chargeInfo == null) {
            if (chargeInfo == null) {
                LogUtil.logError(TAG, "run canceled because charge null, type=" + payType);
            }
            return;
        }

        // A non-empty config replaces both this order's host and the shared base URL in PayConfig.
        // Later requests use that URL and describeOrder reports it.
        String payConfig = PayOrderApi.getInstance().getPayConfig(chargeInfo, payType);
        if (!TextUtils.isEmpty(payConfig)) {
            chargeInfo.payHost = payConfig;
            PayConfig.setBaseUrl(payConfig);
        }

        // Sent before the blocking order request. The handler processes messages in order, so the
        // dialog is shown while the request runs and before the result arrives.
        Message msg = new Message();
        msg.what = MSG_SHOW_DIALOG;
        handler.sendMessage(msg);

        Message message = new Message();
        message.what = payType;
        // Types 1 and 2 both order through WeChat with different trade types, and 3 and 4 both
        // order through Alipay. Any other type, such as 7, takes the default branch and leaves obj
        // null, which the handler treats as the ready signal for 7 and as a failure otherwise.
        switch (payType) {
            case 1:
                chargeInfo.tradeType = "MWEB";
                message.obj = PayOrderApi.getInstance().chargeUnifiedWx(chargeInfo);
                break;
            case 2:
                chargeInfo.tradeType = "NATIVE";
                message.obj = PayOrderApi.getInstance().chargeUnifiedWx(chargeInfo);
                break;
            case 3:
                chargeInfo.tradeType = "APP";
                message.obj = PayOrderApi.getInstance().chargeUnifiedAlipay(chargeInfo);
                break;
            case 4:
                chargeInfo.tradeType = "NATIVE";
                message.obj = PayOrderApi.getInstance().chargeUnifiedAlipay(chargeInfo);
                break;
            case 5:
                message.obj = PayOrderApi.getInstance().chargeUnifiedLd(chargeInfo);
                break;
            case 6:
                message.obj = PayOrderApi.getInstance().chargeUnifiedCashCoupon(chargeInfo);
                break;
            default:
                LogUtil.logError(TAG, "unsupported payment type, type=" + payType + ", " + describeOrder());
                break;
        }

        // Checked after the request returns, so a dialog cancelled during the request results in
        // no message being sent.
        if (canceled) {
            return;
        }
        handler.sendMessage(message);
    }

    /**
     * Only dismisses while the activity is alive. canceled is set only in that case, so a dialog
     * that is not showing leaves the flag unchanged.
     */
    void dismissDialog(Dialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing() && activity != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
            canceled = true;
        }
    }

    /**
     * With neither a listener nor an activity, the failure is only logged.
     */
    private void dispatchPayFail(String msg) {
        LogUtil.logError(TAG, "dispatchPayFail, msg=" + msg + ", " + describeOrder());
        if (callback != null) {
            callback.onFailure(msg);
        } else if (activity != null) {
            BaseHintDialog.show(activity, msg);
        }
    }

    /**
     * Null-safe for a missing charge (payMethod then reads -1), so it can run on the constructor's
     * failure path.
     */
    private String describeOrder() {
        return "type=" + payType
                + ", gameId=" + (chargeInfo == null ? "" : chargeInfo.gameId)
                + ", payMethod=" + (chargeInfo == null ? -1 : chargeInfo.payMethod)
                + ", tradeType=" + (chargeInfo == null ? "" : chargeInfo.tradeType)
                + ", billNo=" + getBillNo()
                + ", payHost=" + PayConfig.getBaseUrl();
    }

    private String getBillNo() {
        return chargeInfo != null && chargeInfo.order != null ? chargeInfo.order.billNo : "";
    }
}

/*
 * Starts a charge from a ChargeInfo, either by opening LDPayActivity or by running a DirectPayTask
 * in the background, and sends every outcome to one ResultCallback. startPay stores the context
 * and the callback, checks the required fields, then picks a path from isJumpLDPayActivity.
 * Validation failures, a context that is not an Activity, and exceptions during startup are all
 * reported through the callback with status 0. The callback lives in a static field so
 * dispatchResult can reach it without an instance. finishPay clears the callback and the context
 * and cancels any running task, so results dispatched after that are dropped.
 */
package com.ld.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ld.pay.api.PayConfig;
import com.ld.pay.api.PayExecption;
import com.ld.pay.api.PayParamExecption;
import com.ld.pay.callback.ResultCallback;
import com.ld.pay.charge.DirectPayTask;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.util.ToastUtil;

import java.util.concurrent.Executors;

public class ChargeLauncher implements PayLauncher {

    /**
     * Shared by every ChargeLauncher instance, so the callback from the most recent startPay
     * replaces any earlier one.
     */
    private static ResultCallback appCallback;

    private Context context;
    /**
     * Set only on the direct-task path; finishPay uses it to cancel the task.
     */
    private DirectPayTask asyncTask;

    @Override
    public void startPay(Context context, ChargeInfo chargeInfo, Bundle bundle, ResultCallback callback) {
        this.context = context;
        // Assigned before validation so that validateParams can report the failing field through
        // this callback.
        appCallback = callback; //应用结果回调
        if (!validateParams(chargeInfo)) {
            // By this point the callback has already received a PayParamExecption, so only the
            // toast remains.
            showParamError();
            return;
        }
        try {
            if (chargeInfo.isJumpLDPayActivity) {
                // ChargeInfo.wrapNewIntent copies the charge fields into the intent, and the
                // caller's bundle travels with it under the key "bundle".
                Intent intent = ChargeInfo.wrapNewIntent(chargeInfo, new Intent(this.context, LDPayActivity.class));
                if (bundle != null) {
                    intent.putExtra("bundle", bundle);
                }
                context.startActivity(intent);
            } else {
                // DirectPayTask needs an Activity, so any other Context ends the call with a
                // PayParamExecption whose code is 1.
                if (!(context instanceof Activity)) {
                    if (appCallback != null) {
                        appCallback.onResult(0, 3, "", new PayParamExecption( " (context is not Activity)"));
                    }
                    return;
                }
                asyncTask = new DirectPayTask((Activity) context, chargeInfo, bundle);
                // Each direct charge creates its own cached thread pool to run the task.
                asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showStartError();
            if (appCallback != null) {
                // Reports payMethod -1 when chargeInfo is null, with the code STATUS_FAILED (3)
                // and the text "payment launch failed" followed by the exception message.
                int payMethod = chargeInfo == null ? -1 : chargeInfo.payMethod;
                appCallback.onResult(0, payMethod, "", new PayExecption(PayConfig.STATUS_FAILED,"支付启动失败: "+e.getMessage()));
            }
        }
    }

    @Override
    public void finishPay() {
        // After this, dispatchResult does nothing until the next startPay registers a callback.
        context = null;
        appCallback = null;
        if (asyncTask != null) {
            asyncTask.cancelPay();
            asyncTask = null;
        }
    }

    /**
     * Forwards to whichever callback the last startPay stored; the result is dropped if none is
     * set or finishPay has run.
     */
    public static void dispatchResult(int status, int chargeType, String orderId, PayExecption execption) {
        if (appCallback != null) {
            appCallback.onResult(status,chargeType, orderId, execption);
        }
    }

    private boolean validateParams(ChargeInfo chargeInfo) {
        // Fields are checked in a fixed order and only the first empty one is reported (status 0,
        // chargeType 1). For example, if uid and gameId are both "", only "(uid is null)" is sent.
        // TextUtils.isEmpty treats null and "" the same.
        if (TextUtils.isEmpty(chargeInfo.uid)) {
            if (appCallback != null) {
                appCallback.onResult(0, 1, "", new PayParamExecption( " (uid is null)"));
            }
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.gameId)) {
            if (appCallback != null) {
                appCallback.onResult(0, 1, "", new PayParamExecption( " (gameId is null)"));
            }
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.sunChannel)) {
            if (appCallback != null) {
                appCallback.onResult(0, 1, "", new PayParamExecption( " (sunChannel is null)"));
            }
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.channel)) {
            if (appCallback != null) {
                appCallback.onResult(0, 1, "", new PayParamExecption( " (channel is null)"));
            }
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.appSecret)) {
            if (appCallback != null) {
                appCallback.onResult(0, 1, "", new PayParamExecption( " (appSecret is null)"));
            }
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.amount)) {
            if (appCallback != null) {
                appCallback.onResult(0, 1, "", new PayParamExecption( " (amount is null)"));
            }
            return false;
        }
        // These fields are optional: if any is empty the info is dumped, but validation still
        // passes.
        if (TextUtils.isEmpty(chargeInfo.productId)
                || TextUtils.isEmpty(chargeInfo.productDesc)
                || TextUtils.isEmpty(chargeInfo.productName)
                || TextUtils.isEmpty(chargeInfo.roleId)
                || TextUtils.isEmpty(chargeInfo.roleName)
                || TextUtils.isEmpty(chargeInfo.serverId)
                || TextUtils.isEmpty(chargeInfo.serverName)
                || TextUtils.isEmpty(chargeInfo.username)) {
            chargeInfo.dump();
        }
        return true;
    }

    /**
     * Shows "parameter error, please retry"; skipped when there is no context.
     */
    private void showParamError() {
        if (context != null) {
            ToastUtil.show(context, "参数异常，请重试", Toast.LENGTH_SHORT);
        }
    }

    private void showStartError() {
        if (context != null) {
            ToastUtil.show(context, "启动支付失败，稍后重试", Toast.LENGTH_SHORT);
        }
    }
}

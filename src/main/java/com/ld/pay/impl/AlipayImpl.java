package com.ld.pay.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ld.pay.api.PayEventListener;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.entry.Result;

import java.util.Map;

/**
 * Hands an Alipay order to the Alipay SDK on a worker thread and reports its answer on the main
 * thread: 9000 paid, 6001 cancelled, anything else failed. An H5 order goes back to the page.
 */
public class AlipayImpl {
    private final Activity activity;
    private final Result result;
    private final PayEventListener callback;

    public AlipayImpl(Activity activity, ChargeInfo chargeInfo, Result result, PayEventListener callback) {
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    public void pay() {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(result.orderString)) {
            callback.onResult(result.scanUrl, result.referer);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> answer = new PayTask(activity).payV2(result.orderString, true);
            final String status = answer.get("resultStatus");
            final String memo = answer.get("memo");
            main.post(() -> {
                if ("9000".equals(status)) {
                    callback.onCancel();
                } else if ("6001".equals(status)) {
                    callback.onClose();
                } else {
                    callback.onFailure(memo);
                }
            });
        }).start();
    }
}

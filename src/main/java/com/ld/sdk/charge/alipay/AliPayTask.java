/*
 * pay starts a new thread on each call, runs the blocking Alipay request there and reports the
 * outcome back on the main thread through PayCallback.
 */
package com.ld.sdk.charge.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ld.sdk.charge.callback.PayCallback;

import java.util.Map;

/** Hands an Alipay order string to the Alipay SDK off the main thread; 9000 paid, 6001 cancelled, else failed. */
public class AliPayTask {
    private final Activity activity;
    private final String orderInfo;
    private final PayCallback callback;

    public AliPayTask(Activity activity, String orderInfo, PayCallback callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public void pay() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 blocks until the Alipay flow ends, which is why it runs off the main thread.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            final String status = result.get("resultStatus");
            final String memo = result.get("memo");
            // Callbacks are posted to the main looper, so listeners may touch views; a null or
            // unknown status falls through to onFail with the memo.
            main.post(() -> {
                if ("9000".equals(status)) {
                    callback.onSuccess(result.get("result"));
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else {
                    callback.onFail(memo);
                }
            });
        }).start();
    }
}

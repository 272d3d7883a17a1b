package com.ld.projectcore.callback;

import com.ld.pay.api.PayExecption;
import com.ld.pay.callback.ResultCallback;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ToastHelper;

/**
 * A screen's answer to a cloud-phone payment: success refreshes the phone list (event 11),
 * anything else says why it did not go through. Pages override done(code, error).
 */
public class PayResultCallback implements ResultCallback, com.ld.projectcore.callback.ResultCallback<Integer> {

    protected final BaseActivity activity;
    private final boolean finishOnSuccess;

    public PayResultCallback(BaseActivity activity) {
        this(activity, false);
    }

    public PayResultCallback(BaseActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onResult(int status, int chargeType, String billNo, PayExecption exception) {
        done(status, exception);
    }

    /** A paid order comes without an error; code is the pay page's action. */
    @Override
    public void done(Integer code, Throwable throwable) {
        if (throwable == null) {
            ToastHelper.showToast("支付成功");
            EventBus.getInstance().post(11, 0);
            if (finishOnSuccess && activity != null) {
                activity.finish();
            }
        } else {
            ToastHelper.showToast(throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "支付未完成");
        }
    }
}

/*
 * One method that starts a charge for an activity and reports its end to the PayListener.
 */
package com.ld.sdk.charge;

import android.app.Activity;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;

public interface IPayApi {
    void showPay(Activity activity, ChargeInfo chargeInfo, PayListener listener);
}

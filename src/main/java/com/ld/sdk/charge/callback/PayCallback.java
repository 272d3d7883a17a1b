/*
 * AliPayTask reports a payment's outcome through one of these on the main thread.
 */
package com.ld.sdk.charge.callback;

public interface PayCallback {
    void onSuccess(String msg);

    void onFail(String msg);

    void onCancel();
}

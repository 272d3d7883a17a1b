/*
 * Verification outcomes: success, a next step with an int code, a server error, a validation
 * failure with business data, or another error.
 */
package com.veldavan.face.network.listener;

public interface VerifyListener {
    void onSuccess();
    void onNextVerify(int code, String msg);
    void onServerError(String errorCode, String errorMsg);
    void onValidateFail(String code, String msg, String bizData);
    void onError(String errorCode, String errorMsg);
}

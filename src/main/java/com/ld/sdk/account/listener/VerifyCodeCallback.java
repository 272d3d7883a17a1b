/*
 * Reports a verification code request as code, message and code.
 */
package com.ld.sdk.account.listener;


public interface VerifyCodeCallback {
    void callback(int code, String msg, String verifyCode);
}

package com.ld.sdk.account.api;

/** Callback of the plain-text requests of ApiClient. */
public interface TextCallback {
    void onFinish(String data);
}

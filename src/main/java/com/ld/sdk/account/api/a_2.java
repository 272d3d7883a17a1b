package com.ld.sdk.account.api;

/** Callback of the plain-text requests of ApiClient. */
public interface a_2 {
    void onFinish(String data);
}

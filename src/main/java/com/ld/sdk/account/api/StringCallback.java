package com.ld.sdk.account.api;

/** Text answer of a request; ApiClient hands it on as TextCallback. */
public interface StringCallback extends TextCallback {
    void callback(String result);

    @Override
    default void onFinish(String data) {
        callback(data);
    }
}

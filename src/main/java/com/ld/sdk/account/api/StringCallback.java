package com.ld.sdk.account.api;

/** Text answer of a request; ApiClient hands it on as a_2. */
public interface StringCallback extends a_2 {
    void callback(String result);

    @Override
    default void onFinish(String data) {
        callback(data);
    }
}

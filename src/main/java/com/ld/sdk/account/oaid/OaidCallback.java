package com.ld.sdk.account.oaid;

public interface OaidCallback {
    void callback(String data);

    /** SAOaidHelper hands its result on under this name. */
    default void onResult(String oaid) {
        callback(oaid);
    }
}

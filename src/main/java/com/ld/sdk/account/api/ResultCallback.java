package com.ld.sdk.account.api;

/** Told when the account pages close: 0 after signing out, 1 when the user backs out. */
public interface ResultCallback {
    void onResult(int code, String message);
}

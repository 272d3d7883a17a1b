package com.ld.sdk.account.listener;


public interface ReceiveGiftCallback {
    void callback(int code, String msg, String packageCode);
}

package com.ld.sdk.account.api;

/** Result of LdService.initSdk: 0 on success, 1 on failure, with a message. */
public interface InitListener {
    void onInitResult(int code, String message);
}

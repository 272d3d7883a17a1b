package com.ld.sdk.account.api;

/** Callback of the account pages' requests: the answer's text, empty when the request failed. */
public interface ApiCallBack extends TextCallback {
}

package com.ld.sdk.account.api;

/** The game's pay callback, held by LdService. */
public interface PayCallback {
}

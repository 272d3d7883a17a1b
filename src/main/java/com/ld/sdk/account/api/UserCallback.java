package com.ld.sdk.account.api;

/** The game's login callback, held by LdService. */
public interface UserCallback {
}

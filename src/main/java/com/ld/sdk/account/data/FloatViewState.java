package com.ld.sdk.account.data;

/** State of the SDK's floating button, held by LdService. */
public class FloatViewState {
}

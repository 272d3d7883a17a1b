package com.ld.sdk.account.data;

/** The SDK's settings, held by LdService. */
public class SdkConfig {
}

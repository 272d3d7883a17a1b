package com.ld.sdk.account.data.bean;

/** What the account pages show of the signed-in account. */
public class AccountInfo {
    public String vipLevel;
}

package com.ld.sdk.account.entry.info;

/** An account stored on this device. */
public class PublicUserInfo {
    public String userid;
    public String username;
    public int login_way;
}

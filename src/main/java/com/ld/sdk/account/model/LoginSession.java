package com.ld.sdk.account.model;

/** The account signed in on the SDK's pages (LdService.session). type 1: a quick-login account. */
public class LoginSession {
    public String userId;
    public String token;
    public String account;
    public String password;
    public String phone;
    public int type;
}

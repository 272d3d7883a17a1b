package com.ld.sdk.account.entry.info;

/** Parameters of a login request; loginmode names the way (account, phone, qq, wechat, qrcode, auto). */
public class LoginInfo {
    public String uid;
    public String username;
    public String password;
    public String newpwd;
    public String auth;
    public String token;
    public String phone;
    public String loginmode;
    public String appid;
    public String nickname;
    public String portraiturl;
    public String outopenid;
    public String bindPhone;
    public String bindPhoneAuth;
    public String gameId;
    public String channelId;
    public String sunChannelId;
    public boolean isAdServing;
    public boolean isRefreshToken;
    public boolean comparisonLastDevice;
}

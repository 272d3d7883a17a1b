package com.ld.sdk.account.entry.info;

/** Result of a QQ or WeChat sign-in, handed to AccountApiImpl.qqWxLogin. */
public class QQWXLoginInfo {
    public String loginType;
    public String openId;
    public String appId;
    public String nickName;
    public String portraitUrl;
    public String bindPhone;
    public String bindPhoneAuth;
}

package com.ld.sdk;

/**
 * Plain holder for the current user's profile, with public fields that callers read and set
 * directly.
 */
public class LdUserInfo {
    //用户名
    public String username;
    //真实名字
    public String realName;
    //用户生日
    public String birthday;
    //用户邮箱
    public String email;
    //用户昵称
    public String nickName;
    //用户密码
    public String password;
    //用户手机
    public String phoneNumber;
    //用户uid
    public String uid;
    //是否已认证
    public boolean isAuthenticated;
}

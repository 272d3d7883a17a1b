/*
 * Holds one saved account for the account-management list: login credentials, profile data for
 * display, session data, a selection flag and the login type, all as public mutable fields filled
 * by one constructor.
 */
package com.ld.mine.bean;

import com.ld.mine.login.LoginActivity;

/**
 账号管理结构信息
 */
public class AccountManageBean {

    /**
     * 账号
     */
    public String accountNumber;
    /**
     * 密码
     */
    public String password;
    /**
     * 头像Url
     */
    public String headUrl;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 是否选中
     */
    public boolean isSelect;
    /**
     * 手机号
     */
    public String phoneNumber;

    /**
     * sessionId
     */
    public String sessionId;


    /**
     * loginInfo
     */
    public String loginInfo;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 登录类型
     */
    public LoginActivity.LDLoginType mLDLoginType;

    /**
     * Every field except uid is taken from the arguments; uid is not a parameter, so it stays null
     * until it is set directly.
     */
    public AccountManageBean(String accountNumber, String password, String headUrl,
                             String nickName, boolean isSelect, String phoneNumber, String sessionId,
                             String loginInfo, LoginActivity.LDLoginType ldLoginType) {
        this.accountNumber = accountNumber;
        this.password = password;
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.isSelect = isSelect;
        this.phoneNumber = phoneNumber;
        this.sessionId = sessionId;
        this.loginInfo = loginInfo;
        this.mLDLoginType = ldLoginType;

    }
}

/*
 * Holds one remembered account's sign-in details, all set by the constructor; only the password
 * can be changed afterwards. Equality and the hash both use the account number alone, so entries
 * with the same number but different details count as equal. As a result, lookups such as contains
 * or remove match entries by number only.
 */
package com.ld.mine.bean;

import android.text.TextUtils;

import com.ld.mine.login.LoginActivity;

/**
 * One account signed in on this device, kept as JSON under "login_history" (newest first).
 * Only password logins keep the password.
 */
public class AccountHistoryBean {
    private String accountNumber;
    private String password;
    private String headUrl;
    private String nickName;
    private String phoneNumber;
    private String sessionId;
    private String loginInfo;
    private LoginActivity.LDLoginType ldLoginType;

    public AccountHistoryBean(String accountNumber, String password, String headUrl, String nickName,
                              String phoneNumber, String sessionId, String loginInfo,
                              LoginActivity.LDLoginType ldLoginType) {
        this.accountNumber = accountNumber;
        this.password = password;
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.phoneNumber = phoneNumber;
        this.sessionId = sessionId;
        this.loginInfo = loginInfo;
        this.ldLoginType = ldLoginType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The only setter, so a stored password can be replaced or cleared without rebuilding the
     * entry.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public LoginActivity.LDLoginType getLDLoginType() {
        return ldLoginType;
    }

    /**
     * True when the account number is null or empty, by TextUtils.isEmpty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(accountNumber);
    }

    /** The same account, whatever its stored details. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AccountHistoryBean && TextUtils.equals(accountNumber, ((AccountHistoryBean) o).accountNumber);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: every entry with a null number hashes to 0 and compares equal,
        // since TextUtils.equals(null, null) is true.
        return accountNumber == null ? 0 : accountNumber.hashCode();
    }
}

package com.ld.sdk.account.entry.info;

/** Input of the account forms (register, password, phone, real name). */
public class AccountInfo {
    public String userName;
    public String nickName;
    public String password;
    public String oldPassword;
    public String confirmNewPwd;
    public String phone;
    public String newPhone;
    public String verifyCode;
    public String realName;
    public String card;

    /** A time in milliseconds as a date, e.g. "2030-01-01". */
    public static String formatTime(String millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(millis)));
    }
}

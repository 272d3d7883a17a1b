package com.ld.sdk.account.api.result;

/** Whether a QQ/WeChat account is already bound to an account. */
public class CheckThirdAccountBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
    }
}

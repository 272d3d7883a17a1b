package com.ld.sdk.account.api.result;

public class DetailsResult {
    public int code;
    public String message;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
    }
}

package com.ld.sdk.account.api.result;

/** Common answer of the account server: code 200 means success. */
public class ApiResponse<T> {

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }
}

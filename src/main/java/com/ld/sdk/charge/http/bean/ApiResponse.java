package com.ld.sdk.charge.http.bean;

/** The pay host's envelope: code 200 is success. */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200 && data != null;
    }
}

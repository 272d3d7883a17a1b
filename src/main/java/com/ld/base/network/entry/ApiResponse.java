/*
 * Generic reply wrapper with a status code, text in msg or message, and a payload in data or
 * result; CODE_SUCCESS and CODE_ERROR name the codes 0 and 1.
 */
package com.ld.base.network.entry;

public class ApiResponse<T> {
    public T data;
    public int code;
    public String msg;
    public String message;
    public T result;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;


    public ApiResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
        data = null;
    }

    public ApiResponse(int code, String msg, String message) {
        this.code = code;
        this.msg = msg;
        this.message = message;
        data = null;
    }

    /**
     * Only this constructor fills data; the other two set it to null, and none of them sets
     * result.
     */
    public ApiResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}

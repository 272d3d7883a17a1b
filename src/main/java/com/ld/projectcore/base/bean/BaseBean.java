package com.ld.projectcore.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The server's answer envelope: code "0" is success; the payload comes in data (or results), the
 * text in message or msg.
 */
public class BaseBean<T> implements Serializable {

    public String code;
    public String msg;
    public String message;
    public T data;
    public Object results;

    public boolean isSuccess() {
        return TextUtils.equals("0", code);
    }

    /** The payload: results when the server filled it, else data (as RxPresenter reads it). */
    @SuppressWarnings("unchecked")
    public T getRealDate() {
        return results != null ? (T) results : data;
    }

    /** The message the server filled in, message first. */
    public String getRealMSg() {
        return TextUtils.isEmpty(message) ? msg : message;
    }
}

package com.vivo.push.callback;

/**
 * 回调
 */
public interface ResultCallback<T, V> {

    /**
     * 成功
     * @param result 成功结果
     */
    void onSuccess(T result);

    /**
     * 失败
     * @param result 失败结果
     */
    void onFail(V result);
}

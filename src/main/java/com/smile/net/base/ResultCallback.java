/*
 * Callback with one required onResult and two optional hooks whose defaults do nothing.
 */
package com.smile.net.base;

public interface ResultCallback<R extends BaseResult>{
    /**
     * 初始化
     */
    default void onStart(){
    }

    /**
     * @param result 回调结果
     */
    void onResult(R result);

    default void onCompleteWith(R result) {

    }
}

/*
 * Delivers a single successful result of type T to a listener.
 */
package com.ld.cloud.sdk.drive.callback;

public interface SuccessCallback<T> {
    void onSuccess(T t);
}

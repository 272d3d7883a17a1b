package com.ld.cloud.sdk.drive.callback;

/**
 * BiCallback whose second argument is fixed to Throwable.
 */
public interface ErrorCallback<T> extends BiCallback<T, Throwable> {
    void accept(T value, Throwable error);
}

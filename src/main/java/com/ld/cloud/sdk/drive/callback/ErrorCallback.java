/*
 * Narrows the two-argument callback so its second argument is a Throwable; the static helper casts
 * a raw error and forwards it.
 */
package com.ld.cloud.sdk.drive.callback;

public interface ErrorCallback<T> extends BiCallback<T, Throwable> {
    void accept(T value, Throwable error);

    public static void $default$accept(ErrorCallback errorCallback, Object value, Object error) {
        errorCallback.accept(value, (Throwable) error);
    }
}

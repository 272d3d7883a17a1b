package com.ld.cloud.sdk.drive.callback;

public final class ErrorCallback$_CC {
    /**
     * Forwards to accept, casting the error to Throwable; a non-Throwable error fails with
     * ClassCastException.
     */
    public static void $default$accept(ErrorCallback errorCallback, Object value, Object error) {
        errorCallback.accept(value, (Throwable) error);
    }
}

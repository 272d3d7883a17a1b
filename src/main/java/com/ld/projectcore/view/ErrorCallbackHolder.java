package com.ld.projectcore.view;

/**
 * Where a dialog that fails to show reports the error, when a handler has been set.
 */
public class ErrorCallbackHolder {

    private static ErrorCallback callback;

    public static ErrorCallback getCallback() {
        return callback;
    }

    public static ErrorCallback getErrorCallback() {
        return callback;
    }
}

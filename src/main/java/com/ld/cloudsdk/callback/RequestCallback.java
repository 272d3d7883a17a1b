package com.ld.cloudsdk.callback;

/**
 * Generic completion callback for transferFile and adbCommand.
 */
public interface RequestCallback {
    void onResult(long err, String msg);
}

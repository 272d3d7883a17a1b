/*
 * Listener for percentage progress keyed by a string, followed by a completion that carries a
 * result or an error.
 */
package com.ld.cloud.sdk.drive.task;

import com.ld.cloud.sdk.base.net.SmileException;

public interface ProgressCallback<T> {
    void onProgress(String objectKey, int progress);

    void onComplete(T result, SmileException error);
}

/*
 * Reports progress as current-of-total counts and signals when the work has finished.
 */
package com.ld.cloud.sdk.drive.callback;

public interface ProgressCallback {
    void onFinish();

    void onProgress(int current, int total);
}

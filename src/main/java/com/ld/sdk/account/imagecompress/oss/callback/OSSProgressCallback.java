/*
 * Progress callback typed by request, giving current and total size.
 */
package com.ld.sdk.account.imagecompress.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}

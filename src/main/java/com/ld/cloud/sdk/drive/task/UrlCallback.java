/*
 * One-method result listener; the tasks here pass a null error on success and a null result on
 * failure.
 */
package com.ld.cloud.sdk.drive.task;

import com.ld.cloud.sdk.base.net.SmileException;

public interface UrlCallback {
    void onResult(String url, SmileException error);
}

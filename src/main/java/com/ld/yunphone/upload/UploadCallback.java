/*
 * Reports an upload result: the URL on success, or null plus a SmileException on failure.
 */
package com.ld.yunphone.upload;

import com.ld.projectcore.net.SmileException;

public interface UploadCallback{
    void done(String path, SmileException exception);
}

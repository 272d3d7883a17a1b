package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.PreviewData;

/**
 * Receives the result of getPreview, with an error code and message.
 */
public interface PreviewCallback {
    void onPreview(long err, String msg,
                   PreviewData previewData);
}

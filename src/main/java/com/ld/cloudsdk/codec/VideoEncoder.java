/*
 * Lifecycle contract for video encoders, with integer status results.
 */
package com.ld.cloudsdk.codec;

import com.ld.cloudsdk.capture.CameraData;

public interface VideoEncoder {
    int config(CameraData data);

    int start();

    void stop();

    void release();
}

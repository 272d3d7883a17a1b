/*
 * Single callback signalling that a new frame is available to draw.
 */
package com.ld.cloudsdk.gl.filter;

public interface FrameAvailable {
    void onFrameAvailable();
}

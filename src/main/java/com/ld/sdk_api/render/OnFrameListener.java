package com.ld.sdk_api.render;

/** Receives each decoded frame. */
public interface OnFrameListener {
    void onFrame(VideoFrame frame);
}

/*
 * Keeps the byte count and window start under one lock, so frames can be reported from any thread.
 * start must come first, because before it, and after stop or destroy, onFrameSize drops every
 * size.
 */
package com.ld.cloudsdk.gl.util;

import com.ld.cloudsdk.Logger;

/**
 * Measures the encoder's output: bytes counted between start and stop, logged once a second as
 * kbps.
 */
public class BitRateTool {
    private static final String TAG = "BitRateTool";
    private long bytes = 0;
    private long windowStart = 0;
    private boolean running = false;

    public synchronized void start() {
        running = true;
        bytes = 0;
        windowStart = System.currentTimeMillis();
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized void destroy() {
        running = false;
        bytes = 0;
    }

    public synchronized void onFrameSize(int size) {
        if (!running) {
            return;
        }
        bytes += size;
        long now = System.currentTimeMillis();
        if (now - windowStart >= 1000) {
            // Bits per millisecond equal kilobits per second, so 250000 bytes over 1000 ms gives
            // 2000000 / 1000 = 2000 kbps.
            Logger.debug(TAG, "encode bitrate:" + (bytes * 8 / (now - windowStart)) + "kbps");
            bytes = 0;
            windowStart = now;
        }
    }
}

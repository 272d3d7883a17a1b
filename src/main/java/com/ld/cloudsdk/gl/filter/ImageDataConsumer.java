package com.ld.cloudsdk.gl.filter;

import java.nio.ByteBuffer;

/**
 * An input filter that takes decoded frames from memory.
 */
public interface ImageDataConsumer {
    void consume(ByteBuffer data, int width, int height);
}

/*
 * Pairs a buffer with a rotation. retain and release pass straight to the buffer, so every frame
 * over one buffer shares its count, and each retain needs one later release.
 */
package com.ld.sdk_api.render;

import java.nio.ByteBuffer;

/** One decoded frame: a texture or I420 buffer and its rotation in degrees. */
public class VideoFrame {

    public interface Buffer {
        void retain();

        void release();
    }

    /**
     * The Y, U and V planes are separate ByteBuffers; in I420 the chroma planes are half the width
     * and height.
     */
    public interface I420Buffer extends Buffer {
        int getWidth();

        int getHeight();

        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();
    }

    public interface TextureBuffer extends Buffer {
        int getTextureId();

        float[] getTransformArray();
    }

    private final Buffer buffer;
    private final int rotation;

    public VideoFrame(Buffer buffer, int rotation) {
        this.buffer = buffer;
        this.rotation = rotation;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}

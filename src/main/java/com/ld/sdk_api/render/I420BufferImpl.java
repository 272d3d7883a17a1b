/*
 * Wraps three separate Y, U and V ByteBuffers with a width and height as an I420 video buffer.
 * Each getter returns a slice, so readers get their own position and limit over shared content.
 * retain and release do nothing, so the buffers' lifetime is governed by whoever supplied them.
 */
package com.ld.sdk_api.render;

import java.nio.ByteBuffer;

public class I420BufferImpl implements VideoFrame.I420Buffer {
    private final int mWidth_;
    private final int mHeight_;
    private final ByteBuffer mDataY_;
    private final ByteBuffer mDataU_;
    private final ByteBuffer mDataV_;

    public I420BufferImpl(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV)
    {
        this.mWidth_ = width;
        this.mHeight_ = height;
        this.mDataY_ = dataY;
        this.mDataU_ = dataU;
        this.mDataV_ = dataV;
    }

    @Override
    public int getWidth() {
        return mWidth_;
    }
    @Override
    public int getHeight() {
        return mHeight_;
    }
    @Override
    public ByteBuffer getDataY() {
        // slice starts at the buffer's current position, so bytes before it are not visible to the
        // reader.
        return mDataY_.slice();
    }
    @Override
    public ByteBuffer getDataU() {
        return mDataU_.slice();
    }
    @Override
    public ByteBuffer getDataV() {
        return mDataV_.slice();
    }
    @Override
    public void retain() {
    }
    @Override
    public void release() {
    }
}

/*
 * Holds a texture id and its own copy of a transform matrix; retain and release go to a
 * RefCountDelegate built around the callback passed in.
 */
package com.ld.sdk_api.render;

import java.util.Arrays;

/**
 *   TextureBuffer接口实现
 **/
public class TextureBufferImpl implements VideoFrame.TextureBuffer {

    private final int mTextureId;

    private final float[] mTransformArray_;

    private final RefCountDelegate mRefCountDelegate_;

    public TextureBufferImpl(
            int textureId,
            float[] transformArray,
            Runnable releaseCallback) {
        mTextureId = textureId;
        // Copied so later writes to the caller's array do not change this buffer.
        mTransformArray_ = Arrays.copyOf(transformArray, transformArray.length);
        mRefCountDelegate_ = new RefCountDelegate(releaseCallback);
    }

    @Override
    public int getTextureId() {
        return mTextureId;
    }

    @Override
    public float[] getTransformArray() {
        // Returns the internal array itself, so a caller that writes to it changes this buffer's
        // matrix.
        return mTransformArray_;
    }

    @Override
    public void retain() {
        mRefCountDelegate_.retain();
    }

    @Override
    public void release() {
        mRefCountDelegate_.release();
    }
}

/*
 * Java side of the native video and audio renderers. `init` creates two native handles,
 * `getRenderHandle` hands them out, and `release` destroys them. Native code calls the private
 * methods back to borrow direct buffers from size-keyed pools, to deliver filled video and PCM
 * frames to `onFrameCallback`, and to report audio start and stop, video size changes and a
 * decoder switch. Each frame buffer returns to its pool as soon as the callback returns, so
 * callbacks must copy any data they keep.
 */
package com.ld.cloudsdk.render;

import android.view.Surface;

import com.ld.cloudsdk.entity.RenderHandle;
import com.ld.cloudsdk.entity.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 渲染模块
 */
public class RenderBridge {
    private static final String TAG = "RenderBridge";

    /**
     * Guards `init`, so repeated calls do not create more native renderers.
     */
    private volatile boolean isInit = false;

    private volatile long nativeVideoRender = 0;
    private volatile long nativeAudioRender = 0;

    private ByteBufferPool videoPool = null;
    private ByteBufferPool audioPool = null;
    public OnVideoCallback onVideoCallback = null;
    public OnAudioCallback onAudioCallback = null;
    public OnFrameCallback onFrameCallback = null;

    public boolean isInit() {
        return isInit;
    }

    public void init() {
        if (!isInit) {
            nativeVideoRender = videoRenderInit();
            nativeAudioRender = audioRenderInit();
            isInit = true;
        }
    }

    /**
     * Each handle is destroyed only when non-zero and is then zeroed, so a second `release` does
     * nothing.
     */
    public void release() {
        if (nativeVideoRender != 0) {
            videoRenderDestroy(nativeVideoRender);
            nativeVideoRender = 0;
        }
        if (nativeAudioRender != 0) {
            audioRenderDestroy(nativeAudioRender);
            nativeAudioRender = 0;
        }

        isInit = false;
    }

    /**
     * Throws when called before `init` or after `release`.
     */
    public RenderHandle getRenderHandle() {
        if (!isInit) {
            throw new RuntimeException("render was not init!");
        }
        RenderHandle handle = new RenderHandle();
        handle.audioRenderHandle = nativeAudioRender;
        handle.videoRenderHandle = nativeVideoRender;
        return handle;
    }

    public void changeSurface(Surface surface) {
        // There is no init check; before `init` or after `release` the handle passed is 0.
        videoRenderUpdateSurface(nativeVideoRender, surface);
    }

    public void onDrawFrame() {
        videoRenderOnDrawFrame(nativeVideoRender);
    }

    // ---------------------以下方法为native回调------------------------------//
    @SuppressWarnings("unused")
    private ByteBuffer obtainVideoBuffer(int size) {
        // The pool is replaced only when a larger size is requested, and the old pool's buffers
        // are discarded. For example, with a pool of 1000-byte buffers, a request for 1200 creates
        // a 1200 pool, while a later request for 800 reuses 1200-byte buffers.
        if (videoPool == null || videoPool.bufferSize < size) {
            videoPool = new ByteBufferPool(size);
        }
        return videoPool.obtain();
    }

    @SuppressWarnings("unused")
    private void onVideoFrame(ByteBuffer data, int size, int w, int h) {
        ((Buffer) data).limit(size);
        if (onFrameCallback != null) {
            onFrameCallback.onVideoFrame(data, w, h);
        }
        // Returned right after the callback, so the same memory may be refilled by the next frame.
        videoPool.recycle(data);
    }

    @SuppressWarnings("unused")
    private void startAudioRender(int sampleRate, int channels, int bitSize) {
        if (onAudioCallback != null) {
            // Passes the native audio handle, which `AudioRender.start` receives as its `handle`
            // argument.
            onAudioCallback.onStart(nativeAudioRender, sampleRate, channels, bitSize);
        }
    }

    @SuppressWarnings("unused")
    private void stopAudioRender() {
        if (onAudioCallback != null) {
            onAudioCallback.onStop(nativeAudioRender);
        }
    }

    @SuppressWarnings("unused")
    private ByteBuffer obtainAudioBuffer(int size) {
        // Uses the same grow-only replacement rule as the video pool, with separate buffers.
        if (audioPool == null || audioPool.bufferSize < size) {
            audioPool = new ByteBufferPool(size);
        }
        return audioPool.obtain();
    }

    @SuppressWarnings("unused")
    private void onAudioFrame(ByteBuffer data, int size) {
        ((Buffer) data).limit(size);
        if (onFrameCallback != null) {
            // The buffer holds PCM data from position 0 up to `size`.
            onFrameCallback.onAudioFrame(data);
        }
        audioPool.recycle(data);
    }

    @SuppressWarnings("unused")
    private void onVideoSize(Size v, Size s) {
        if (onVideoCallback != null) {
            onVideoCallback.onVideoSize(v, s);
        }
    }

    @SuppressWarnings("unused")
    private void onChangeSoftDecoder() {
        if (onVideoCallback != null) {
            onVideoCallback.onChangeSoftDecoder();
        }
    }

    private native long videoRenderInit();

    private native int videoRenderDestroy(long reader);

    private native int videoRenderUpdateSurface(long reader, Surface surface);

    private native void videoRenderOnDrawFrame(long reader);

    private native long audioRenderInit();

    private native int audioRenderDestroy(long reader);


    /**
     * An unbounded queue of direct buffers of one fixed size. `obtain` reuses a recycled buffer or
     * allocates a new one, and `recycle` puts a buffer back for reuse.
     */
    public static class ByteBufferPool {
        private final Object poolLock = new Object();
        private final Queue<ByteBuffer> pool = new LinkedList<>();
        /**
         * Read by `RenderBridge` to decide whether a request still fits this pool.
         */
        private final int bufferSize;

        public ByteBufferPool(int bufferSize) {
            this.bufferSize = bufferSize;
        }

        public ByteBuffer obtain() {
            synchronized (poolLock) {
                ByteBuffer buffer = pool.poll();
                if (buffer != null) {
                    ((Buffer) buffer).clear();
                    return buffer;
                }
            }
            // Allocation happens outside the lock, so a slow allocation does not block `recycle`
            // on other threads.
            return ByteBuffer.allocateDirect(bufferSize);
        }

        public void recycle(ByteBuffer byteBuffer) {
            synchronized (poolLock) {
                pool.offer(byteBuffer);
            }
        }
    }

    public interface OnVideoCallback {
        void onVideoSize(Size videoSize, Size displaySize);

        void onChangeSoftDecoder();
    }

    public interface OnAudioCallback {
        void onStart(long audioRender, int sampleRate, int channels, int bitDepth);

        void onStop(long audioRender);
    }

    /**
     * 视频帧回调
     */
    public interface OnFrameCallback {
        void onVideoFrame(ByteBuffer nv12VideoFrame, int width, int height);

        void onAudioFrame(ByteBuffer pcmFrame);
    }
}

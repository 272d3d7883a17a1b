/*
 * Renders VideoFrames onto a SurfaceHolder's surface using EGL on a dedicated HandlerThread. init
 * starts that thread, builds the EglHelper on it and schedules statistics logging, and it must
 * come before any surface callback or frame. onFrame can be called from any thread; it keeps at
 * most one pending frame and posts a render task, so older frames are dropped if rendering falls
 * behind. The SurfaceHolder callbacks create the EGL surface, record its size and destroy it, all
 * on the render thread. release tears down EGL, quits the thread and clears the pending frame,
 * after which frames are ignored.
 */
package com.ld.sdk_api.render;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ld.sdk_api.gles.EglHelper;
import com.ld.sdk_api.gles.EglRender;
import com.ld.sdk_api.utils.Logging;
import com.ld.sdk_api.utils.ThreadUtils;

import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EglRenderHelper implements SurfaceHolder.Callback {
    private static final String TAG = "sdk-EglRenderHelper";
    /**
     * Statistics are logged and reset every 4 seconds while logging is enabled.
     */
    private static final long LOG_INTERVAL_SEC = 4;
    /**
     * Set true by init and surfaceCreated, false by release and _releaseEglSurface;
     * logStatisticsRunnable stops rescheduling itself once it is false.
     */
    private boolean loggable = false;

    private final Object handlerLock = new Object();
    // |renderThreadHandler| is a handler for communicating with |renderThread|, and is synchronized
    // on |handlerLock|.
    private Handler renderThreadHandler = null;
    /**
     * Created, used and destroyed only on the render thread; getEglContext reads it from other
     * threads.
     */
    private EglHelper mEglHelper_ = null;
    /**
     * Created on the caller's thread in init but released on the render thread by release.
     */
    private EglRender mEglRender_ = null;

    // Pending frame to render. Serves as a queue with size 1. Synchronized on |frameLock|.
    private final Object frameLock = new Object();
    private VideoFrame pendingFrame = null;

    // These variables are synchronized on |statisticsLock|.
    private final Object statisticsLock = new Object();
    // Total number of video frames received in onFrame() call.
    private int framesReceived = 0;
    // Number of video frames dropped by onFrame() because previous frame has not been rendered
    // yet.
    private int framesDropped = 0;
    // Number of rendered video frames.
    private int framesRendered = 0;
    // Start time for counting these statistics.
    private long statisticsStartTimeNs = 0;
    // Time in ns spent drawing and swapping buffers in _renderFrameOnRenderThread().
    private long renderTimeNs = 0;
    // Time in ns spent in swapBuffers() function.
    private long renderSwapBufferTimeNs  = 0;
    //surface参数
    private int mSurfaceWidth_ = 0;
    /**
     * Written only on the render thread by surfaceChanged, so the render thread reads both without
     * a lock; 0 until the first surfaceChanged.
     */
    private int mSurfaceHeight_ = 0;

    /**
     * Kept as one instance so _releaseEglSurface can remove a queued copy with removeCallbacks.
     */
    private EglSurfaceCreation eglSurfaceCreationRunnable = new EglSurfaceCreation();

    /**
     * Both methods are synchronized, so setSurface(null) from another thread waits until a running
     * run() has finished creating the surface.
     */
    private class EglSurfaceCreation implements Runnable{
        private Surface mSurface_ = null;

        public synchronized void setSurface(Surface surface) {
            mSurface_ = surface;
        }

        @Override
        public synchronized void run() {
            // Does nothing if the surface was cleared, EGL is gone or a surface already exists, so
            // repeated surfaceCreated calls are harmless.
            if ( mSurface_!= null && mEglHelper_ != null
                    && !mEglHelper_.hasSurface()) {
                Logging.i(TAG, "Creating EglSurface.");
                mEglHelper_.createEGLSurface(mSurface_);
                Logging.i(TAG, "EglSurface created.");
            }
        }
    }

    private final Runnable logStatisticsRunnable = new Runnable() {
        @Override
        public void run() {
            _logStatistics();
            synchronized (handlerLock) {
                if (loggable && renderThreadHandler != null) {
                    // Schedule the next statistics logging.
                    renderThreadHandler.removeCallbacks(logStatisticsRunnable);
                    renderThreadHandler.postDelayed(
                            logStatisticsRunnable, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
                }
            }
        }
    };

    /**
     * Throws IllegalStateException if called twice without release in between.
     */
    public void init(final Context context, boolean useGlesTextures) {
        Logging.i(TAG, "init in");
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                throw new IllegalStateException("Already initialized");
            }
            Logging.i(TAG, "Initializing EglRenderHelper");
            mEglRender_ = new EglRender(context, useGlesTextures);
            final HandlerThread renderThread = new HandlerThread("EglRender");
            renderThread.start();
            // If any task on the render thread throws, the handler is set to null, so later
            // onFrame and surface calls treat the helper as released.
            renderThreadHandler = new HandlerWithExceptionCallback(
                    renderThread.getLooper(), new Runnable() {
                @Override
                public void run() {
                    synchronized (handlerLock) {
                        renderThreadHandler = null;
                    }
                }
            });
            // Execute in the gl thread.
            ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, () -> {
                mEglHelper_ = new EglHelper();
                mEglHelper_.initEgl(null);
                Logging.i(TAG, "EglHelper initialized.");
            });
            loggable = true;
            // Reset statistics and schedule statistics logging.
            _resetStatistics(System.nanoTime());
            renderThreadHandler.postDelayed(
                    logStatisticsRunnable, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
        }
        Logging.i(TAG, "init out");
    }

    // Surface callback and create EGL
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logging.i(TAG, "surfaceCreated in");
        // The surface is stored before the task is posted so that run() sees it; if the helper is
        // not initialised, the surface is only stored.
        eglSurfaceCreationRunnable.setSurface(holder.getSurface());
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, eglSurfaceCreationRunnable);
                // Reset statistics and schedule statistics logging.
                loggable = true;
                _resetStatistics(System.nanoTime());
                renderThreadHandler.postDelayed(
                        logStatisticsRunnable, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
            }
        }
        Logging.i(TAG, "surfaceCreated end");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logging.i(TAG, "surfaceChanged in");
        // The field is read once without the lock into a local, so the null check and the call use
        // the same handler.
        final Handler handler = renderThreadHandler;
        if (handler != null) {
            // Only the size is recorded; frames rendered before this runs are dropped as zero
            // size.
            ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                mSurfaceWidth_ = width;
                mSurfaceHeight_ = height;
                Logging.i(TAG, "surfaceChanged: " + mSurfaceWidth_ + "x" + mSurfaceHeight_);
            });
        }
        Logging.i(TAG, "surfaceChanged end");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logging.i(TAG, "surfaceDestroyed in");
        // 释放掉显示
        holder.getSurface().release();
        // Blocks this callback until the render thread has destroyed the EGL surface, or returns
        // at once if there is no render thread.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        _releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
        Logging.i(TAG, "surfaceDestroyed end");
    }

    /**
     * Returns null before init and after release has run on the render thread.
     */
    public EGLContext getEglContext() {
        final EglHelper eglHelper = mEglHelper_;
        return eglHelper != null ? eglHelper.getEglContext() : null;
    }

    /**
     * Each call counts one received frame. If a frame is still pending, it is released and counted
     * as dropped, and the new one is retained and posted. For example, if two frames arrive before
     * the render thread runs, the first is released, framesDropped becomes 1, and the second
     * posted task finds nothing and logs "No frame to render".
     */
    public void onFrame(VideoFrame frame) {
        synchronized (statisticsLock) {
            ++framesReceived;
        }
        final boolean dropOldFrame;
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                Logging.i(TAG, "Dropping frame - Not initialized or already released.");
                return;
            }
            synchronized (frameLock) {
                dropOldFrame = (pendingFrame != null);
                if (dropOldFrame) {
                    Logging.e(TAG,"Dropping old frame. the pending frame is not null.");
                    pendingFrame.release();
                }
                pendingFrame = frame;
                pendingFrame.retain();
                // One render task is posted per frame, so extra tasks can find the queue empty and
                // return early.
                renderThreadHandler.post(() -> _renderFrameOnRenderThread());
            }
        }
        if (dropOldFrame) {
            synchronized (statisticsLock) {
                ++framesDropped;
            }
        }
    }

    // 退出绘图上下文并停止绘图器线程
    public void release() {
        Logging.i(TAG, "Releasing in");
        final CountDownLatch cleanupBarrier = new CountDownLatch(1);
        final Runnable releaseHelper = () -> {
            if (mEglRender_ != null) {
                mEglRender_.release();
                mEglRender_ = null;
            }
            if (mEglHelper_ != null) {
                mEglHelper_.destroyEgl();
                mEglHelper_ = null;
                Logging.i(TAG, "eglBase detach and release.");
            }
            cleanupBarrier.countDown();
        };
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                Logging.i(TAG, "Already released");
                return;
            }
            // Stop logging statistics.
            loggable = false;
            renderThreadHandler.removeCallbacks(logStatisticsRunnable);
            // Release EGL and GL resources on render thread.
            renderThreadHandler.postAtFrontOfQueue(releaseHelper);
            final Looper renderLooper = renderThreadHandler.getLooper();
            // Quit the render thread after the pending messages.
            renderThreadHandler.post(() -> {
                Logging.i(TAG, "Quitting render thread.");
                renderLooper.quit();
            });
            // Don't accept any more frames or messages to the render thread.
            renderThreadHandler = null;
        }
        // Wait until the EGL resources are released on the render thread.
        ThreadUtils.awaitUninterruptibly(cleanupBarrier);
        // Clear the pending frame.
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
        Logging.i(TAG, "Releasing done.");
    }

    // private
    private void _renderFrameOnRenderThread() {
        // Fetch and render |pendingFrame|.
        final VideoFrame frame;
        synchronized (frameLock) {
            if (pendingFrame == null) {
                Logging.e(TAG, "Dropping frame - No frame to render.");
                return;
            }
            frame = pendingFrame;
            pendingFrame = null;
        }
        // 没有EglHelper或视图不可见都不进行渲染
        if (mEglHelper_ == null || !(mEglHelper_.hasSurface())) {
            Logging.i(TAG, "Dropping frame - No surface");
            frame.release();
            return;
        }
        // 宽度和高度有任何一个为0，跳过渲染
        if ( mSurfaceWidth_ != 0 && mSurfaceHeight_ != 0) {
            final long startTimeNs = System.nanoTime();
            // 开始绘图
            _drawFrame(frame, mEglRender_, mSurfaceWidth_, mSurfaceHeight_);
            final long drawEndTimeNs = System.nanoTime();
            // 交换缓冲区
            mEglHelper_.swapBuffers();
            final long endTimeNs = System.nanoTime();
            // renderTimeNs covers draw plus swap, and renderSwapBufferTimeNs only the swap part,
            // so the log can show both averages.
            synchronized (statisticsLock) {
                ++framesRendered;
                renderTimeNs += (endTimeNs - startTimeNs);
                renderSwapBufferTimeNs += (endTimeNs - drawEndTimeNs);
            }
            frame.release();
        } else{
            Logging.i(TAG, "Dropping frame - Zero size");
            frame.release();
        }
    }

    // Draws a VideoFrame. Only to be called on the render thread.
    private void _drawFrame(VideoFrame frame, EglRender eglDrawer,
                           int viewportWidth, int viewportHeight) {
        if(frame.getBuffer() instanceof VideoFrame.TextureBuffer)
        {
            VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) frame.getBuffer();
            eglDrawer.drawOes(
                    textureBuffer.getTextureId(),
                    textureBuffer.getTransformArray(),
                    viewportWidth,
                    viewportHeight);
        }
        else
        {
            final VideoFrame.I420Buffer i420Buffer = (VideoFrame.I420Buffer) frame.getBuffer();
            // The pre-calls compose a transform about the centre of unit texture space. Applied to
            // a point, they act in reverse order: shift by -0.5, rotate by the frame rotation,
            // flip y, then shift back. With rotation 0, point (0,0) goes to (-0.5,-0.5), then
            // (-0.5,0.5), then (0,1), a vertical flip.
            Matrix renderMatrix = new Matrix();
            renderMatrix.reset();
            renderMatrix.preTranslate(0.5f, 0.5f);
            renderMatrix.preScale(1f, -1f); // I420-frames are upside down
            renderMatrix.preRotate(frame.getRotation());
            renderMatrix.preTranslate(-0.5f, -0.5f);
            eglDrawer.drawYuv(i420Buffer,
                    _convertMatrixFromAndroidGraphicsMatrix(renderMatrix),
                    viewportWidth, viewportHeight);
        }
    }

    /**
     * The surface is cleared first so that a creation task still queued or running becomes a
     * no-op. Then logging and queued creation are cancelled, and destroying the EGL surface is
     * posted at the front of the queue. The callback runs on the render thread after destruction,
     * or on the calling thread at once if the helper is not initialised.
     */
    public void _releaseEglSurface(final Runnable completionCallback) {
        // Ensure that the render thread is no longer touching the Surface before returning from this
        // function.
        eglSurfaceCreationRunnable.setSurface(null /* surface */);
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                loggable = false;
                renderThreadHandler.removeCallbacks(logStatisticsRunnable);
                renderThreadHandler.removeCallbacks(eglSurfaceCreationRunnable);
                renderThreadHandler.postAtFrontOfQueue(() -> {
                    if (mEglHelper_ != null) {
                        mEglHelper_.destroySurface();
                    }
                    completionCallback.run();
                });
                return;
            }
        }
        completionCallback.run();
    }

    // Resets render statistics.
    private void _resetStatistics(long currentTimeNs) {
        synchronized (statisticsLock) {
            statisticsStartTimeNs = currentTimeNs;
            framesReceived = 0;
            framesDropped = 0;
            framesRendered = 0;
            renderTimeNs = 0;
            renderSwapBufferTimeNs = 0;
        }
    }

    // Logs statistics for the elapsed time and resets them. Must be called on the render thread.
    private void _logStatistics() {
        // The "#.0" pattern prints one decimal place, for example 25.0.
        final DecimalFormat fpsFormat = new DecimalFormat("#.0");
        final long currentTimeNs = System.nanoTime();
        synchronized (statisticsLock) {
            final long elapsedTimeNs = currentTimeNs - statisticsStartTimeNs;
            if (elapsedTimeNs <= 0) {
                return;
            }
            // The multiply is done in long because toNanos returns long; 100 frames over
            // 4,000,000,000 ns gives 100*1e9/4e9 = 25.0 fps.
            final float renderFps = (float) (framesRendered * TimeUnit.SECONDS.toNanos(1)) / elapsedTimeNs;
            final StringBuilder logInfo = new StringBuilder() .append("Duration: ")
                    .append(TimeUnit.NANOSECONDS.toMillis(elapsedTimeNs))
                    .append(" ms.")
                    .append(" Frames received: ")
                    .append(framesReceived)
                    .append(".")
                    .append(" Dropped: ")
                    .append(framesDropped)
                    .append(".")
                    .append(" Rendered: ")
                    .append(framesRendered)
                    .append(".")
                    .append( " Render fps: ")
                    .append(fpsFormat.format(renderFps))
                    .append(".")
                    .append(" Average render time: ")
                    .append(_averageTimeAsString(renderTimeNs, framesRendered))
                    .append(".")
                    .append(" Average swapBuffer time: ")
                    .append(_averageTimeAsString(renderSwapBufferTimeNs, framesRendered))
                    .append(".");
            Logging.i(TAG, logInfo.toString());
        }
        // The next window starts at the same timestamp used for this report, so no time is lost
        // between windows.
        _resetStatistics(currentTimeNs);
    }

    /**
     * Integer division truncates to whole microseconds; 8,000,000 ns over 4 frames gives 2,000,000
     * ns, or 2000 us, and a count of 0 gives "NA".
     */
    private String _averageTimeAsString(long sumTimeNs, int count) {
        return (count <= 0) ? "NA" : TimeUnit.NANOSECONDS.toMicros(sumTimeNs / count) + " us";
    }

    // Converts an Android Matrix to a column-major 4x4 GL matrix.
    private float[] _convertMatrixFromAndroidGraphicsMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);

        // android.graphics.Matrix:
        // [ x1 y1 z1 ]   [ 0 1 2 ]
        // [ x2 y2 z2 ] = [ 3 4 5 ]
        // [ x3 y3 z3 ]   [ 6 7 8 ]
        //
        // GL matrix:
        // [ x1 x2 x3 0 ]   [ 0 4 8 12 ]
        // [ y1 y2 y3 0 ] = [ 1 5 9 13 ]
        // [ z1 z2 z3 0 ]   [ 2 6 10 14]
        // [ 0  0  0  1 ]   [ 3 7 11 15]
        return new float[] {
                values[0 * 3 + 0], values[1 * 3 + 0], 0, values[2 * 3 + 0], values[0 * 3 + 1],
                values[1 * 3 + 1], 0, values[2 * 3 + 1], 0, 0, 1, 0, values[0 * 3 + 2],
                values[1 * 3 + 2], 0, values[2 * 3 + 2]};
    }

    /**
     * The exception callback runs before the exception is rethrown, so the render looper still
     * terminates, but callers already see the handler as null.
     */
    private static class HandlerWithExceptionCallback extends Handler {
        private final Runnable exceptionCallback;
        public HandlerWithExceptionCallback(Looper looper, Runnable exceptionCallback) {
            super(looper);
            this.exceptionCallback = exceptionCallback;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Logging.e(TAG, "Exception on EglRenderHelper thread", e);
                exceptionCallback.run();
                throw e;
            }
        }
    }
}

/*
 * Runs a private handler thread that owns an EGL context shared with the caller's, an external OES
 * texture, and a SurfaceTexture with its Surface, which a producer draws frames into. Each
 * frame-available callback runs on that thread, marks a frame pending and tries to deliver it: the
 * image is latched, wrapped with its transform matrix in a ref-counted TextureBufferImpl and
 * passed to the listener as a VideoFrame. Only one frame is out at a time; when its last reference
 * is released, _returnTextureFrame goes back to the thread to deliver the next pending frame or
 * finish a deferred release. Call init first, then setFrameListener and getSurface, then release.
 */
package com.ld.sdk_api.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.ld.sdk_api.gles.EglHelper;
import com.ld.sdk_api.gles.GlUtil;
import com.ld.sdk_api.utils.Logging;
import com.ld.sdk_api.utils.ThreadUtils;

/**
 *   SurfaceTexture辅助类
 **/
public class SurfaceTextureHelper {

    private final static String TAG = "sdk-SurfaceTextureHelper";

    private Handler mHandler_ = null;

    private EglHelper mEglHelper_ = null;

    private SurfaceTexture mSurfaceTexture_ = null;

    private Surface mSurface_ = null;

    private int mOesTextureId_ = -1;

    private OnFrameListener mListener_ = null;

    /**
     * Set by the frame-available callback and cleared when a frame is latched, so several arrivals
     * while a frame is out lead to one later delivery.
     */
    private boolean mHasPendingTexture_ = false;

    /**
     * True from latching a frame until its buffer is returned; release reads it to decide whether
     * teardown must wait.
     */
    private volatile boolean mIsTextureInUse_ = false;

    private boolean mIsQuitting_ = false;

    /**
     * With a null context nothing is created, so getSurface then returns null and release only
     * logs.
     */
    public void init(EGLContext sharedContext) {
        Logging.i(TAG, "init in, sharedContext=" + sharedContext);
        if (sharedContext == null) {
            Logging.e(TAG, "must be created with a valid EGLContext");
            return;
        }

        // 创建EGL线程
        HandlerThread thread = new HandlerThread("decoder-texture-thread");
        thread.start();
        mHandler_ = new Handler(thread.getLooper());

        // 在渲染线程中创建GL和SurfaceTexture
        ThreadUtils.invokeAtFrontUninterruptibly(
                mHandler_,
                () -> {
                    mEglHelper_ = new EglHelper();
                    mEglHelper_.initEgl(sharedContext);
                    mEglHelper_.createEGLSurface(null);

                    mOesTextureId_ = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                    mSurfaceTexture_ = new SurfaceTexture(mOesTextureId_);
                    mSurface_ = new Surface(mSurfaceTexture_);

                    _setOnFrameAvailableListener(
                            mSurfaceTexture_,
                            (SurfaceTexture surfaceTexture) -> {
                                mHasPendingTexture_ = true;
                                _tryDeliverTextureFrame();
                            },
                            mHandler_);

                    Logging.i(TAG, "init egl and surfaceTexture success");
                });

        Logging.i(TAG, "init out");
    }

    public void setFrameListener(OnFrameListener listener) {
        Logging.i(TAG, "setFrameListener in");
        if (mListener_ != null) {
            throw new IllegalStateException("listener has already been set.");
        }
        mListener_ = listener;
        Logging.i(TAG, "setFrameListener out");
    }

    public Surface getSurface() {
        Logging.i(TAG, "get surface: " + mSurface_);
        return mSurface_;
    }

    public void release() {
        Logging.i(TAG, "release in");
        Handler handler = mHandler_;
        if (handler == null) {
            Logging.e(TAG, "release failed, handler is null");
            return;
        }
        ThreadUtils.invokeAtFrontUninterruptibly(
                handler,
                () -> {
                    mIsQuitting_ = true;
                    mListener_ = null;

                    // Teardown is deferred; mIsQuitting_ stays true, so no new frame is delivered
                    // and the returning frame restarts release.
                    if (mIsTextureInUse_) {
                        // Teardown runs again from _returnTextureFrame() once the frame comes back.
                        return;
                    }
                    mIsTextureInUse_ = false;

                    int[] textures = new int[1];
                    textures[0] = mOesTextureId_;
                    GLES20.glDeleteTextures(1, textures, 0);

                    mSurfaceTexture_.release();
                    mSurfaceTexture_ = null;

                    mSurface_.release();
                    mSurface_ = null;

                    mEglHelper_.destroyEgl();
                    mEglHelper_ = null;

                    mHandler_.getLooper().quit();
                    mHandler_ = null;

                    Logging.i(TAG, "release egl and surfaceTexture success");
                });
        Logging.i(TAG, "release out");
    }

    private static void _setOnFrameAvailableListener(SurfaceTexture surfaceTexture,
                                                     SurfaceTexture.OnFrameAvailableListener listener,
                                                     Handler handler) {
        surfaceTexture.setOnFrameAvailableListener(listener, handler);
    }

    private void _returnTextureFrame() {
        Handler handler = mHandler_;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            mIsTextureInUse_ = false;
            if (mIsQuitting_) {
                // The outstanding frame is back, so release now passes the in-use check and tears
                // everything down.
                release();
            } else {
                _tryDeliverTextureFrame();
            }
        });
    }

    private void _tryDeliverTextureFrame() {
        if (mHandler_.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread.");
        }
        // A frame that cannot be delivered yet stays flagged pending until the next frame callback
        // or the return of the current frame.
        if (mIsQuitting_ || !mHasPendingTexture_ || mIsTextureInUse_ || mListener_ == null) {
            return;
        }

        mIsTextureInUse_ = true;
        mHasPendingTexture_ = false;

        try {
            mSurfaceTexture_.updateTexImage();
        } catch (RuntimeException e) {
            Logging.i(TAG, "mSurfaceTexture_ updateTexImage failed!");
            // The pending flag is already cleared, so this frame is dropped and the next callback
            // tries again.
            mIsTextureInUse_ = false;
            return;
        }
        // SurfaceTexture fills a 4x4 column-major matrix, hence 16 floats.
        float[] transformArray = new float[16];
        mSurfaceTexture_.getTransformMatrix(transformArray);

        TextureBufferImpl textureBuffer = new TextureBufferImpl(
                mOesTextureId_,
                transformArray,
                () -> _returnTextureFrame());
        VideoFrame videoFrame = new VideoFrame(textureBuffer, 0);

        mListener_.onFrame(videoFrame);
        // Drops this method's reference; a listener that retained the buffer keeps the texture in
        // use until its own release.
        videoFrame.release();
    }
}

/*
 * Shows video on a SurfaceView by handing surface events and frames to an EglRenderHelper, which
 * is created in the constructor and registered as the holder callback. init reads the application
 * context from LdCloudSdkApi.instance(), so Init must have run on that instance first. release
 * unregisters the helper and drops it; after that, init, getEglContext and onFrame throw
 * NullPointerException.
 */
package com.ld.sdk_api;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.ld.sdk_api.render.EglRenderHelper;
import com.ld.sdk_api.render.VideoFrame;
import com.ld.sdk_api.utils.Logging;

/**
 * 视频渲染控件
 */
public class LdCloudSurfaceView extends SurfaceView {

    private final static String TAG = "sdk-LdCloudSurfaceView";
    private Context mContext_ = null;
    private EglRenderHelper mEglRenderHelper_ = null;

    public LdCloudSurfaceView(Context context) {
        this(context, null);
    }

    public LdCloudSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logging.i(TAG, "construct in");
        mContext_ = context;
        mEglRenderHelper_ = new EglRenderHelper();
        getHolder().addCallback(mEglRenderHelper_);
        Logging.i(TAG, "construct out");
    }


    public void init(boolean is_support_h264_hard) {
        Logging.i(TAG, "init in");
        mEglRenderHelper_.init(LdCloudSdkApi.instance().getApplicationContext(), is_support_h264_hard);
        Logging.i(TAG, "init out");
    }

    public EGLContext getEglContext() {
        return mEglRenderHelper_.getEglContext();
    }

    public void onFrame(VideoFrame frame) {
        mEglRenderHelper_.onFrame(frame);
    }

    public void release() {
        Logging.i(TAG, "release in");
        // The callback is removed before the helper is released, so later surface events no longer
        // reach it.
        getHolder().removeCallback(mEglRenderHelper_);
        mEglRenderHelper_.release();
        mEglRenderHelper_ = null;
        Logging.i(TAG, "release out");
    }
}

/*
 * Runs a singleton virtual camera that captures frames with DefaultCamera and sends them to native
 * code. start() first calls stop(), then, holding lock, opens the camera and maps its orientation
 * into data.rotation. If the platform reports hardware support for the codec, the camera draws
 * into an HwSurfaceVideoEncoder surface and encoded output goes through sendEncodedData. If that
 * fails, or hardware is unsupported and the codec is H.264, raw frames go through sendData for
 * native encoding. stop() shares the same lock, so it tears down the camera, native video state
 * and encoder atomically relative to start() and to the camera-start callbacks.
 */
package com.ld.cloudsdk.capture;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.codec.HwSurfaceVideoEncoder;
import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.VideoCodecType;
import com.ld.cloudsdk.system.SystemProperties;

import java.nio.ByteBuffer;

/**
 * 虚拟摄像头
 *
 * 启动DefaultCamera,同时如果编码器支持surface入参,则用HwSurfaceVideoEncoder,
 * 调用sendEncodedData发送数据
 * 如果编码器不支持, 则用视频编码接口sendData编码
 */
public class VirtualCamera {
    private static final String TAG = "VirtualCamera";
    /**
     * Guards defaultCamera, encoder and deviceHandle across start(), stop(), the UI-thread camera
     * start and the encoder's onReady callback.
     */
    private final Object lock = new Object();    //同步操作锁
    /**
     * Non-null exactly while a session is active; stop() uses it to decide whether videoDestroy()
     * must run.
     */
    private volatile DefaultCamera defaultCamera = null;    //摄像头帧数据采集

    private HwSurfaceVideoEncoder encoder = null;
    private OnExceptionCallback onExceptionCallback;
    /**
     * Native device handle passed to videoInit, sendEncodedData and sendVideoStreamInfo; reset to
     * 0 by stop().
     */
    private long deviceHandle = 0;

    private VirtualCamera(){
    }

    public static VirtualCamera getInstance(){
        return Holder.ins;
    }

    /**
     * The nested holder class is initialised on the first getInstance() call, which gives lazy,
     * thread-safe creation of the single instance without explicit locking.
     */
    private static class Holder{
        private static final VirtualCamera ins = new VirtualCamera();
    }

    public void setExceptionCallback(OnExceptionCallback onExceptionCallback) {
        this.onExceptionCallback = onExceptionCallback;
    }

    /**
     * Calling stop() before taking the lock means a second start() replaces the previous session
     * instead of running alongside it, so the "already start" branch below is only reached if
     * another thread starts in between.
     */
    public void start(final Activity mActivity, long deviceHandle, CameraData data){
        stop();

        synchronized (lock){
            if(defaultCamera != null){
                Logger.warn(TAG, "virtual camera already start!");
                return;
            }
            this.deviceHandle = deviceHandle;

            defaultCamera = new DefaultCamera(mActivity, data, new DefaultCamera.OnExceptionCallback() {
                @Override
                public void onException(Exception e) {
                    if (onExceptionCallback != null) {
                        onExceptionCallback.onException(e);
                    }
                }
            });
            // Every failure path from here calls stop() and reports through onExceptionCallback,
            // so the caller never keeps a half-initialised camera.
            if(defaultCamera.init()) {
                //根据摄像头方向设置画面旋转角度
                switch (defaultCamera.getOrientation()) {
                    case 90:
                        data.rotation = Rotation.kRotation_90.value;
                        break;
                    case 180:
                        data.rotation = Rotation.kRotation_180.value;
                        break;
                    case 270:
                        data.rotation = Rotation.kRotation_270.value;
                        break;
                    // Orientations other than 90, 180 and 270 (including 0) map to no rotation.
                    default:
                        data.rotation = Rotation.kRotation_0.value;
                        break;
                }

                data.cameraWidth = defaultCamera.getCaptureSize().getWidth();
                data.cameraHeight = defaultCamera.getCaptureSize().getHeight();
                // Hardware route: on success the method returns immediately; on failure the
                // partially built encoder is released and codecId is forced to H.264, so control
                // falls through to the software branch below.
                if(SystemProperties.getInstance().checkHWCodecSupport(true, true, data.codecId, "")){
                    if(!(startCameraWithSurface(mActivity, data))){
                        if(encoder != null){
                            encoder.stop();
                            encoder.release();
                            encoder = null;
                        }
                        Logger.warn(TAG, "hw encoder fail, change to soft encoder!");
                        //Surface编码器初始化失败后，换成帧回调编码器
                        data.codecId = VideoCodecType.kH264.value;    //软编码
                    }else {
                        // 编码支持直接退出, 不支持才走后面代码
                        return;
                    }
                }

                //硬件编码不可用时开启软编码
                if(data.codecId == VideoCodecType.kH264.value){
                    if(!(startCameraWithNativeEncoder(mActivity, data))){
                        stop();
                        if (onExceptionCallback != null) {
                            onExceptionCallback.onException(new Exception("soft encoder init fail!"));
                        }
                    }
                }else {
                    Logger.error(TAG, "no encoder support! codec id:"+data.codecId);
                    stop();
                    if (onExceptionCallback != null) {
                        onExceptionCallback.onException(new Exception("no encoder support!"));
                    }
                }
            }else {
                stop();
                if (onExceptionCallback != null) {
                    onExceptionCallback.onException(new Exception("camera init fail!"));
                }
            }
        }
    }

    /**
     * 通过Native视频编码接口进行编码开启摄像头
     */
    private boolean startCameraWithNativeEncoder(final Activity mActivity, CameraData data){
        // A non-zero result from native init aborts before any frame callback is registered, so
        // sendData is never called without a successful videoInit.
        if(0 != videoInit(deviceHandle, data)){
            Logger.error(TAG, "encoder init fail!");
            return false;
        }

        defaultCamera.setOnFrameCallback(new DefaultCamera.OnFrameCallback() {
            @Override
            public void onFrame(ByteBuffer data, int width, int height, long time) {
                // The lambda's data is the frame ByteBuffer, not the CameraData, and its limit is
                // sent as the byte length.
                sendData(data, data.limit(), width, height, time);
            }
        });

        // The camera is started later on the UI thread, so the instance is captured here. If
        // stop() or another start() has replaced defaultCamera by the time the Runnable runs, the
        // identity check under lock skips starting a camera that has already been discarded.
        final DefaultCamera camera = defaultCamera;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    if(camera != null && defaultCamera == camera) {
                        camera.start(null);
                    }
                }
            }
        });
        return true;
    }

    /**
     * 通过带有Surface的硬件编码器开启摄像头
     */
    private boolean startCameraWithSurface(Context context, CameraData data){
        encoder = new HwSurfaceVideoEncoder(context);
        // The callback is registered before config() because config() hands the encoder surface to
        // GLRender, and onReady is what starts the camera drawing into the renderer's texture
        // surface.
        encoder.setOnEncoderCallback(new HwSurfaceVideoEncoder.OnEncoderCallback() {
            @Override
            public void onReady(Surface surface) {
                synchronized (lock){
                    if(defaultCamera != null) {
                        defaultCamera.start(surface);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (onExceptionCallback != null) {
                    onExceptionCallback.onException(e);
                }
            }

            @Override
            public void onData(ByteBuffer data, int offset, long size, boolean key, long time) {
                // Hardware output is already oriented by the GL path, so it is always sent with
                // rotation 0 and flag 0, using the deviceHandle current at delivery time.
                sendEncodedData(deviceHandle, data, offset, size, key, time, Rotation.kRotation_0.value, 0);
            }
        });
        if(0 != encoder.config(data)){
            Logger.error(TAG, "hw encoder init fail!");
            return false;
        }
        // Stream info is sent after a successful config() but before encoder.start(), and the
        // dequeue thread only begins in start(), so the native side gets the codec and size before
        // the first encoded frame.
        sendVideoStreamInfo(deviceHandle, data.codecId, data.cameraWidth, data.cameraHeight, (int) data.frameRate);

        if(0 != encoder.start()){
            Logger.error(TAG, "hw encoder start fail!");
            return false;
        }
        return true;
    }

    private native void sendData(ByteBuffer data, long len, int width, int height, long ts);

    private native void sendEncodedData(long deviceHandle, ByteBuffer data, int offset, long len, boolean key, long ts, int rotate, int flag);

    private native int videoInit(long handle, CameraData data);

    private native void videoDestroy();

    private native void sendVideoStreamInfo(long deviceHandle, int codecType, int width, int height, int fps);

    /**
     * Idempotent: each resource is released only if present and then nulled, so repeated calls, or
     * calls from inside start() while holding lock (a reentrant monitor), are harmless.
     */
    public void stop(){
        synchronized (lock){
            if (defaultCamera != null) {
                defaultCamera.stop();
                defaultCamera = null;

                videoDestroy();
                deviceHandle = 0;
            }
            if(encoder != null){
                encoder.stop();
                encoder.release();
                encoder = null;
            }
        }
    }

    public interface OnExceptionCallback {
        void onException(Exception exception);
    }
}

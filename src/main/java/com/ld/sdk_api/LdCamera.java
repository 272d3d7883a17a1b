/*
 * Captures frames from an Android camera and passes them to native code in LdCloudSdkApi for a
 * given ip and port. StartCapture stores the target and frame size, grows the shared preview
 * buffer if needed and opens a front- or back-facing camera with an NV21 preview. Each delivered
 * frame is limited to one per frame-rate slot and sent through native_send_cameradata; then the
 * single buffer goes back to the camera. onCameraStop releases the camera and then calls
 * native_stop_camera with the current settings, and it also runs when opening fails.
 */
package com.ld.sdk_api;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;

import com.ld.sdk_api.utils.Logging;

import java.io.IOException;
import java.util.List;

public class LdCamera {

    private static final String TAG = "sdk-LdCamera";

    private Camera mCamera = null;
    private String mIp = null;
    private int mPort = 0;

    private int mWidth = 1920;
    private int mHeight = 1080;
    private int mBitrate = 1000000;
    private int mFramerate = 20;
    /**
     * NV21 uses 12 bits per pixel, so 1920 x 1080 gives 1920*1080*3/2 = 3,110,400 bytes.
     */
    private int mFramesize = mWidth * mHeight * 3/2;
    /**
     * The only buffer given to the camera. It is reused for every frame and is only ever grown.
     */
    private byte[] mPreviewData = new byte[mWidth * mHeight * 3/2];
    /**
     * Created once with the object and reused by every open as the preview target.
     */
    private SurfaceTexture mSurfaceTexture = new SurfaceTexture(36197);
    /**
     * Index of the last frame-rate slot seen; 0 means no frame has arrived yet.
     */
    private long mTime = 0;

    public LdCamera() {
    }

    /**
     * Returns 0 on success or -1 if no matching camera opens. A non-null mIp marks an earlier
     * capture, which is stopped with its old settings before the new ones are stored.
     */
    int StartCapture(String ip, int port, boolean front, int width, int height, int bitrate) {
        Logging.i(TAG, "start capture : " + ip + ":" + port + " " + front + " " + width + " " + height + " " + bitrate);
        
        if (mIp != null) {
            onCameraStop();
        }
        mIp = ip;
        mPort = port;
        mWidth = width;
        mHeight = height;
        mBitrate = bitrate;
        mFramesize = mWidth * mHeight * 3/2;
        // The buffer only grows. A smaller size keeps the larger buffer, whose length still covers
        // mFramesize.
        if (mPreviewData.length < mFramesize) {
            mPreviewData = new byte[mFramesize];
        }

        return onCameraOpen(front);
    }

    void StopCapture() {
        onCameraStop();
    }

    int onCameraOpen(boolean front) {
        onCameraStop();

        try {
            int count = Camera.getNumberOfCameras();
            Logging.i(TAG, "There has " + count + " camera devices.");
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int deviceIndex = -1;
            // If several cameras face the requested way, the one with the highest index is chosen.
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                Logging.i(TAG, "The " + i + " camera device info: facing=" + cameraInfo.facing);
                if ((front && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ||
                    (!front && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    deviceIndex = i;
                }
            }

            Logging.i(TAG, "Open device " + deviceIndex);
            if (deviceIndex < 0) {
                Logging.e(TAG, "Open device " + deviceIndex + " fail.");
                return -1;
            }
            mCamera = Camera.open(deviceIndex);

            if (mCamera == null) {
                Logging.e(TAG, "Open device " + deviceIndex + " fail.");
                return -1;
            }
            Logging.i(TAG, "Open device " + deviceIndex + " succeed.");

            Camera.Parameters parameters = mCamera.getParameters();
            /* 设置预览采集数据格式为NV21 */
            parameters.setPreviewFormat(ImageFormat.NV21);

            /*根据传进来的宽高设置预览的尺寸*/
            parameters.setPreviewSize(mWidth, mHeight);

            /*设置连续对焦模式*/
            String focuseMode = "";
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is set only if the camera lists it; otherwise the camera
            // keeps its default mode.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                focuseMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            }
            if (!focuseMode.equals("")) {
                Logging.i(TAG, "support FOCUS_MODE_CONTINUOUS_VIDEO");
                parameters.setFocusMode(focuseMode);
            }

            // If the camera rejects the parameters, for example the requested preview size, this
            // throws a RuntimeException. The catch then releases the camera and returns -1.
            mCamera.setParameters(parameters);

            Logging.i(TAG, "setParameters succeed");

            mCamera.startPreview();
            mCamera.setPreviewCallbackWithBuffer(mPrewviewCallback);
            // With one buffer, a new frame arrives only after the callback gives the buffer back
            // through addCallbackBuffer.
            mCamera.addCallbackBuffer(mPreviewData);

            mCamera.setPreviewTexture(mSurfaceTexture);
        } catch (IOException | RuntimeException e) {
            Logging.e(TAG, "failed to start camera : " + e.getLocalizedMessage());
            onCameraStop();
            return -1;
        }
        return 0;
    }

    /**
     * Does nothing to the camera when mCamera is null. Errors from stopping or releasing are only
     * logged, and native_stop_camera runs either way.
     */
    void onCameraStop() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            Logging.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }

        LdCloudSdkApi.instance().native_stop_camera(mIp, mPort, mWidth, mHeight, mBitrate);
    }

    private Camera.PreviewCallback mPrewviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The first frame only sets the slot, and since its slot then matches, it is not sent.
            // At 20 fps a slot is 1000/20 = 50 ms, so uptime 1234 ms is slot 24, and a frame at
            // 1260 ms (slot 25) is sent.
            if (mTime == 0) {
                mTime = SystemClock.uptimeMillis() / (1000 / mFramerate);
            }

            // Send at most one frame per frame-rate slot
            long id = SystemClock.uptimeMillis() / (1000 / mFramerate);
            if (mTime != id) {
                mTime = id;

                // A frame shorter than mFramesize is dropped, and its buffer goes straight back to
                // the camera.
                if (data.length < mFramesize) {
                    Logging.e(TAG, "data len too small : " + data.length);
                    camera.addCallbackBuffer(mPreviewData);
                    return;
                }

                LdCloudSdkApi.instance().native_send_cameradata(mIp, mPort, mWidth, mHeight, mBitrate, data, mFramesize);
            }
            // The buffer is returned to the camera only after sending, so the next frame does not
            // overwrite it while it is sent; a skipped frame returns it as well.
            camera.addCallbackBuffer(mPreviewData);
        }
    };

}

/*
 * Streams camera preview frames to a network endpoint through the native SDK layer. startCapture
 * stores the target ip, port, size and bitrate and sizes one NV21 buffer. It then opens the front
 * or back camera through the legacy android.hardware.Camera API, applies filtered parameters, and
 * starts a preview into an offscreen SurfaceTexture. Each preview frame reaches the callback, is
 * passed to native_send_cameradata, and the same buffer is queued back to the camera. stopCapture,
 * and every reopen, releases the camera and calls native_stop_camera for the stored ip and port.
 */
package com.ld.sdk_api.record;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;

import com.ld.sdk_api.LdCloudSdkApi;
import com.ld.sdk_api.utils.Logging;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LdCamera {

    private static final String TAG = "sdk-LdCamera";
    /**
     * Non-null only between a successful Camera.open and the next _onCameraStop.
     */
    private Camera mCamera_ = null;
    /**
     * Also acts as the "capture was started" flag checked by startCapture; stays null until the
     * first start.
     */
    private String mIp_ = null;
    private int mPort_ = 0;

    private int mPreviewWidth_ = 1280;
    private int mPreviewHeight_ = 720;
    private int mBitrate_ = 2000000;
    private int mFps = 25;
    /**
     * Byte count of one NV21 preview frame, set by startCapture; frames shorter than this are
     * rejected in the callback.
     */
    private int mFrameSize_ = 0;
    /**
     * The single callback buffer shared with the camera; it is reallocated on each startCapture to
     * match the new frame size.
     */
    private byte[] mPreviewData = null;

    private long mStartFrameTime_ = 0;
    /**
     * Sizes with a width strictly below this are kept in the advertised lists, so 1280x720 is
     * dropped and 960x540 is kept.
     */
    private static final int SIZE_WIDTH_LIMIT = 1280;

    /**
     * Returns false if the camera cannot be opened or started, in which case the camera has
     * already been released again.
     */
    public boolean startCapture(String ip, int port, boolean useFrontCamera,
            int width, int height, int bitrate) {
        Logging.i(TAG, "start capture : " + ip + ":" + port
                + " " + useFrontCamera + " " + width + " " + height + " " + bitrate);
        // A capture already running is stopped first, and native_stop_camera is told about the
        // previous ip and port before they are overwritten.
        if (mIp_ != null) {
            _onCameraStop();
        }
        mIp_ = ip;
        mPort_ = port;
        mPreviewWidth_ = width;
        mPreviewHeight_ = height;
        mBitrate_ = bitrate;
        // NV21 holds a full-size Y plane plus interleaved VU at a quarter size each, so 1280x720
        // gives 1280*720*3/2 = 1,382,400 bytes.
        mFrameSize_ = mPreviewWidth_ * mPreviewHeight_ * 3 / 2;
        mPreviewData = new byte[mFrameSize_];
        return _onCameraOpen(useFrontCamera);
    }

    public void stopCapture() {
        _onCameraStop();
    }

    /**
     * Rewrites the raw focus-mode-values, picture-size-values, preview-size-values and
     * video-size-values strings to comma-separated subsets, then returns the same Parameters
     * object.
     */
    private Camera.Parameters setDefaultParameters(Camera.Parameters parameters) {
        Set<String> focusModes = new HashSet<>(Arrays.asList(
                Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                Camera.Parameters.FOCUS_MODE_FIXED,
                Camera.Parameters.FOCUS_MODE_INFINITY,
                Camera.Parameters.FOCUS_MODE_MACRO));

        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        StringBuilder builder = new StringBuilder();
        for (String mode : supportedFocusModes) {
            if(focusModes.contains(mode)){
                builder.append(mode+",");
            }
        }
        // The trailing comma is removed only when something was appended; an empty builder leaves
        // the camera's own list unchanged.
        if(builder.length()>1){
            builder.deleteCharAt(builder.length() - 1);
            parameters.set("focus-mode-values", builder.toString());
        }
        // Continuous-picture focus is selected only when the device lists it.
        if(builder.toString().contains("continuous-picture")){
            parameters.setFocusMode("continuous-picture");
        }

        StringBuilder pictureSizeValues = new StringBuilder();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        for (Camera.Size picSize : supportedPictureSizes) {
            if (picSize.width < SIZE_WIDTH_LIMIT) {
                pictureSizeValues.append(picSize.width + "x" + picSize.height+",");
            }
        }
        if(pictureSizeValues.length()>1){
            pictureSizeValues.deleteCharAt(pictureSizeValues.length() - 1);
            parameters.set("picture-size-values", pictureSizeValues.toString());
        }

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        StringBuilder previewSizeValues = new StringBuilder();
        for (Camera.Size previewSize : supportedPreviewSizes) {
            if (previewSize.width < SIZE_WIDTH_LIMIT) {
                previewSizeValues.append(previewSize.width + "x" + previewSize.height+",");
            }
        }
        if(previewSizeValues.length()>1) {
            previewSizeValues.deleteCharAt(previewSizeValues.length() - 1);
            parameters.set("preview-size-values", previewSizeValues.toString());
        }

        List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
        StringBuilder videoSizeValues = new StringBuilder();
        // getSupportedVideoSizes may return null, so the video list is then left empty and not
        // rewritten.
        if (supportedVideoSizes != null) {
            for (Camera.Size videoSize : supportedVideoSizes) {
                if (videoSize.width < SIZE_WIDTH_LIMIT) {
                    videoSizeValues.append(videoSize.width + "x" + videoSize.height+",");
                }
            }
        }
        if(videoSizeValues.length()>1) {
            videoSizeValues.deleteCharAt(videoSizeValues.length() - 1);
            parameters.set("video-size-values", videoSizeValues.toString());
        }
        return parameters;
    }

    /**
     * Any camera already open is released first, and that stop call also sends native_stop_camera
     * for the ip and port just stored by startCapture.
     */
    private boolean _onCameraOpen(boolean useFrontCamera) {
        _onCameraStop();
        try {
            int camera_count_ = Camera.getNumberOfCameras();
            int front_cameraId = -1;
            int back_cameraId = -1;
            Logging.i(TAG, "there has " + camera_count_ + " camera devices.");
            Camera.CameraInfo camera_info_ = new Camera.CameraInfo();
            for (int i = 0; i < camera_count_; i++) {
                Camera.getCameraInfo(i, camera_info_);
                Logging.i(TAG, "the " + i + " camera device info: facing="
                        + camera_info_.facing);
                // Only cameras of the requested facing are recorded; if several match, the highest
                // index wins because later matches overwrite earlier ones.
                if (useFrontCamera && Camera.CameraInfo.CAMERA_FACING_FRONT == camera_info_.facing) {
                    front_cameraId = i;
                } else if (!useFrontCamera && Camera.CameraInfo.CAMERA_FACING_BACK == camera_info_.facing) {
                    back_cameraId = i;
                }
            }
            // If no camera of the requested facing exists, the id stays -1 and is passed to
            // Camera.open as is.
            int cameraId = -1;
            try {
                cameraId = useFrontCamera ? front_cameraId : back_cameraId;
                mCamera_ = Camera.open(cameraId);
            } catch (RuntimeException ex){
                Logging.e(TAG, "open device " + cameraId + " fail : " + ex.getLocalizedMessage());
                return false;
            }
            Logging.i(TAG, "open device " + cameraId + " succeed.");
            Camera.Parameters parameters = setDefaultParameters(mCamera_.getParameters());
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(mPreviewWidth_,mPreviewHeight_);
            LinkedList<Camera.Size> mPictureSize = new LinkedList<>();

            for (int[] size : parameters.getSupportedPreviewFpsRange()) {
                Logging.i(TAG, "startPreview: support fps range is " + size[0] + "-" + size[1]);
                // Each range whose lower and upper bounds are both at most mFps*1000 is applied in
                // turn, so the last match stays set. With mFps 25, ranges [15000,20000] and
                // [15000,25000] both match and [15000,25000] stays, while [15000,30000] never
                // matches. If nothing matches, the camera's default range is kept.
                if (mFps * 1000 >= size[0] && mFps * 1000 >= size[1]) {
                    parameters.setPreviewFpsRange(size[0], size[1]);
                    //摄像头Fps
                    parameters.setPreviewFrameRate(mFps);
                }
            }
            // A RuntimeException from setParameters or startPreview is caught below as well, and
            // the camera is released.
            mCamera_.setParameters(parameters);
            // With a buffer callback, frames are delivered only into buffers queued through
            // addCallbackBuffer. Exactly one is queued here, so capture advances one frame at a
            // time.
            mCamera_.setPreviewCallbackWithBuffer(mPrewviewCallback_);
            mCamera_.addCallbackBuffer(mPreviewData);
            // Preview needs a target before startPreview; an offscreen SurfaceTexture serves, so
            // no visible view is required.
            SurfaceTexture surfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            mCamera_.setPreviewTexture(surfaceTexture);
            mCamera_.startPreview();
        } catch (IOException | RuntimeException ex) {
            Logging.e(TAG, "failed to start camera : " + ex.getLocalizedMessage());
            _onCameraStop();
            return false;
        }

        return true;
    }

    /**
     * Errors while stopping are logged and swallowed so that native_stop_camera below still runs.
     */
    private void _onCameraStop() {
        try {
            if (mCamera_ != null) {
                mCamera_.setPreviewCallbackWithBuffer(null);
                mCamera_.stopPreview();
                mCamera_.release();
                mCamera_ = null;
            }
        } catch (Exception ex) {
            Logging.e(TAG, ex.getLocalizedMessage());
            ex.printStackTrace();
        }

        // Runs whether or not a camera was open, with the stored ip and port, which are null and 0
        // if capture never started.
        LdCloudSdkApi.instance().native_stop_camera(mIp_, mPort_);
    }

    // camera preview data callback
    private Camera.PreviewCallback mPrewviewCallback_ = new Camera.PreviewCallback() {
        // Frames are forwarded in full only; the native call receives the declared frame size, not
        // data.length, so any extra bytes are ignored.
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // A frame shorter than the configured NV21 size is skipped, and its buffer is
            // returned to the camera at once.
            if ( data.length < mFrameSize_ ) {
                Logging.e(TAG, "Frame data length is too small : " + data.length);
                camera.addCallbackBuffer(mPreviewData);
                return;
            }

            LdCloudSdkApi.instance().native_send_cameradata(mIp_, mPort_,
                    mPreviewWidth_, mPreviewHeight_, mBitrate_, data, mFrameSize_);
            // The single buffer is returned to the camera after sending. Without this, no further
            // frames would be delivered.
            camera.addCallbackBuffer(mPreviewData);
        }
    };

}

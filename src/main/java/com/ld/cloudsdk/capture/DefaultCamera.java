/*
 * Opens a Camera2 device chosen by lens facing and streams frames either into a caller-supplied
 * Surface or into an ImageReader. In the ImageReader case, YUV_420_888 images are repacked into
 * planar Y, U, V bytes and passed to OnFrameCallback. init must run first: it picks the camera id,
 * a display-relative orientation and the largest supported output size within the requested
 * dimensions. start opens the camera, and a null surface selects the ImageReader path. onOpened
 * then creates a capture session, and onConfigured issues a repeating TEMPLATE_RECORD request with
 * autofocus. stop tears down the session, device and reader; shared fields are mutated under lock,
 * and failures go to OnExceptionCallback.
 */
package com.ld.cloudsdk.capture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.entity.CameraType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The instance is both the device state callback passed to openCamera and the listener registered
 * on its own ImageReader.
 */
public class DefaultCamera extends CameraDevice.StateCallback
        implements ImageReader.OnImageAvailableListener {
    private static final String TAG = "DefaultCamera";

    private final Activity activity;
    private final CameraData cameraData;
    private final OnExceptionCallback onExceptionCallback;

    private Surface encoderSurface;
    private ImageReader imageReader;
    /**
     * The same format is used to query output sizes, create the reader and size yuvBuffer.
     */
    private final int selectedFormat = ImageFormat.YUV_420_888;
    private int orientation;
    private Size selectedSize;

    private CameraManager cameraManager;
    private String cameraId;
    private CameraDevice camera;
    private CameraCaptureSession session = null;

    /**
     * Allocated in onOpened on the ImageReader path and reused for every frame, so each frame
     * overwrites the previous one.
     */
    private ByteBuffer yuvBuffer = null;

    private final Object lock = new Object();

    public DefaultCamera(Activity activity, CameraData cameraData, OnExceptionCallback onExceptionCallback) {
        this.activity = activity;
        this.cameraData = cameraData;
        this.onExceptionCallback = onExceptionCallback;
    }

    /**
     * Returns false when no camera has the requested facing or no output size fits; start and
     * onOpened depend on the state set here.
     */
    public boolean init() {
        synchronized (lock) {
            cameraManager = (CameraManager)activity.getSystemService(Context.CAMERA_SERVICE);
            cameraId = getCameraIDByType(cameraData.cameraType);
            if (cameraId == null) {
                Logger.error(TAG, "can not find support camera.");
                return false;
            }

            orientation = getCameraOrientation();
            Logger.info(TAG, "camera orientation:" + orientation);

            selectedSize = chooseOptimalSize();
            // A 0x0 result from chooseOptimalSize means nothing fit or the lookup failed.
            if (selectedSize.getWidth() == 0 || selectedSize.getHeight() == 0) {
                Logger.error(TAG, "can not find support camera size.");
                return false;
            }

            Logger.info(TAG, "camera width:" + selectedSize.getWidth()
                + ",height:" + selectedSize.getHeight());
            return true;
        }
    }

    /**
     * Opening is asynchronous: the outcome arrives in onOpened or onError. A missing permission is
     * only logged and does not invoke the exception callback.
     */
    public void start(Surface surface) {
        synchronized (lock) {
            if (cameraManager == null) {
                Logger.error(TAG, "cameraManager was null!");
                return;
            }

            encoderSurface = surface;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Logger.error(TAG, "no camera permission error");
                        return;
                    }
                }

                // With a null handler, device callbacks are delivered on the Looper of the calling
                // thread.
                cameraManager.openCamera(cameraId, this, null);
            } catch (Exception e) {
                Logger.error(TAG, "create camera error:" + e.getClass() + "," + e.getMessage());
                if (onExceptionCallback != null) {
                    onExceptionCallback.onException(e);
                }
            }
        }
    }

    /**
     * KFront selects the front lens and any other type selects the back lens. The first matching
     * id in list order wins, and the method returns null on no match or on an exception.
     */
    private String getCameraIDByType(int type) {
        int facing = CameraCharacteristics.LENS_FACING_BACK;
        if (type == CameraType.KFront.value) {
            facing = CameraCharacteristics.LENS_FACING_FRONT;
        }

        String selectCameraId = null;
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics ca = cameraManager.getCameraCharacteristics(cameraId);
                Integer orientation = ca.get(CameraCharacteristics.LENS_FACING);
                if (orientation != null && orientation == facing)
                {
                    selectCameraId = cameraId;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "get camera id error:" + e.getClass() + "," + e.getMessage());
            return null;
        }

        return selectCameraId;
    }

    /**
     * Picks the largest-area output size that is no wider and no taller than requested. Example:
     * with sizes 1280x720, 640x480 and 320x240 and the 720x1280 defaults, 1280x720 fails the width
     * test and 640x480 wins with 307200 pixels.
     */
    private Size chooseOptimalSize() {
        Size selectedSize = new Size(0, 0);
        if (cameraData.cameraWidth == 0 || cameraData.cameraHeight == 0)
            return selectedSize;

        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap scm = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (scm == null)
                return selectedSize;

            Size[] sizes = scm.getOutputSizes(selectedFormat);
            List<Size> bigEnough = new ArrayList<>();
            for (Size size : sizes) {
                if (size.getHeight() <= cameraData.cameraHeight && size.getWidth() <= cameraData.cameraWidth) {
                    bigEnough.add(size);
                }
            }

            long curSize = 0;
            for (Size s : bigEnough) {
                // The product is computed in int and then widened to long.
                long count = s.getWidth() * s.getHeight();
                if (count > curSize) {
                    curSize = count;
                    selectedSize = s;
                }
            }
        } catch (CameraAccessException e) {
            Logger.error(TAG, "chooseOptimalSize error:" + e.getClass() + "," + e.getMessage());
        }

        return selectedSize;
    }

    /**
     * Combines display rotation with sensor orientation, adding for the front camera and
     * subtracting for the back. Example: sensor 90 with ROTATION_90 gives (90-90+360)%360 = 0 for
     * the back and (90+90)%360 = 180 for the front.
     */
    private int getCameraOrientation() {
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer cameraOri = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A missing sensor orientation or any exception yields 0 degrees.
            if (cameraOri == null)
                return 0;

            if (cameraData.cameraType == CameraType.KFront.value) {
                return (cameraOri + degrees) % 360;
            } else {
                return (cameraOri - degrees + 360) % 360;
            }
        } catch (Exception e) {
            Logger.error(TAG, "getCameraOrientation error:" + e.getClass() + "," + e.getMessage());
            return  0;
        }
    }

    /**
     * Tears down in the order session, device, reader, nulling each, so repeated calls are
     * harmless.
     */
    public void stop() {
        synchronized (lock) {
            if (session != null) {
                try {
                    // Failures are ignored so that the session, device and reader are still closed
                    // afterwards.
                    session.stopRepeating();
                } catch (Exception ignored) {
                }

                session.close();
                session = null;
            }

            if (camera != null) {
                camera.close();
                camera = null;
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        }
    }

    /**
     * Stores the device and creates a session whose only target is either the ImageReader surface
     * or encoderSurface.
     */
    @Override
    public void onOpened(CameraDevice camera) {
        synchronized (lock) {
            this.camera = camera;
            if (encoderSurface == null) {
                // The reader holds at most 2 images, so each must be closed before further frames
                // can be acquired; onImageAvailable closes every one.
                imageReader = ImageReader.newInstance(
                        selectedSize.getWidth(),
                        selectedSize.getHeight(),
                        selectedFormat,
                        2);

                // YUV_420_888 reports 12 bits per pixel, so for example 640x480 gives 640*480*12/8
                // = 460800 bytes.
                int size = selectedSize.getWidth() * selectedSize.getHeight() * ImageFormat.getBitsPerPixel(selectedFormat) / 8;
                yuvBuffer = ByteBuffer.allocateDirect(size);
                imageReader.setOnImageAvailableListener(DefaultCamera.this, null);

                try {
                    camera.createCaptureSession(Collections.singletonList(imageReader.getSurface()),
                            cameraCaptureSessionStateCallback, null);
                } catch (CameraAccessException e) {
                    Logger.error(TAG, "createCaptureSession error：" + e.getClass() + "," + e.getMessage());
                    // The lock is reentrant, so calling stop while holding it works; it closes the
                    // device just stored.
                    stop();
                    if (onExceptionCallback != null) {
                        onExceptionCallback.onException(e);
                    }
                }
            } else {
                try {
                    camera.createCaptureSession(Collections.singletonList(encoderSurface),
                            cameraCaptureSessionStateCallback, null);
                } catch (CameraAccessException e) {
                    Logger.error(TAG, "createCaptureSession error：" + e.getClass() + "," + e.getMessage());
                    stop();
                    if (onExceptionCallback != null) {
                        onExceptionCallback.onException(e);
                    }
                }
            }
        }
    }

    /**
     * Closes the device only; the session and reader are left for stop.
     */
    @Override
    public void onDisconnected(CameraDevice camera) {
        synchronized (lock) {
            camera.close();
            this.camera = null;
        }
    }

    /**
     * Runs without the lock held at entry. ERROR_CAMERA_DEVICE triggers a reopen of the same id,
     * and every other code closes the device and reports an exception.
     */
    @Override
    public void onError(CameraDevice camera, int error) {
        Logger.error(TAG, "open camera error:" + error);
        if (error == CameraDevice.StateCallback.ERROR_CAMERA_DEVICE) {
            synchronized (lock) {
                camera.close();
                this.camera = null;
            }
            try {
                // The reopen happens outside the lock, and a failure is reported through the
                // exception callback.
                cameraManager.openCamera(cameraId, DefaultCamera.this, null);
            } catch (Exception e) {
                Logger.error(TAG, "reopen camera id error:" + e.getClass() + "," + e.getMessage());
                if (onExceptionCallback != null) {
                    onExceptionCallback.onException(e);
                }
            }
        } else {
            synchronized (lock) {
                camera.close();
                this.camera = null;
            }

            if (onExceptionCallback != null) {
                onExceptionCallback.onException(new Exception("camera on error code:" + error));
            }
        }
    }

    /**
     * The callback receives the shared yuvBuffer, valid only until the next frame overwrites it;
     * the image is closed afterwards to free a reader slot.
     */
    @Override
    public void onImageAvailable(ImageReader reader) {
        Image img = reader.acquireNextImage();
        if (img == null) {
            return;
        }

        if (onFrameCallback != null) {
            long timestampMS = img.getTimestamp();
            ByteBuffer yuv420pData = generateYUV420PBuffer(img);
            // A null buffer means repacking failed, so the frame is dropped without invoking the
            // callback.
            if (yuv420pData != null) {
                onFrameCallback.onFrame(yuv420pData, img.getWidth(), img.getHeight(), timestampMS);
            }
        }

        img.close();
    }

    /**
     * onReady records the session that stop later closes, and onConfigured starts the repeating
     * request.
     */
    private final CameraCaptureSession.StateCallback cameraCaptureSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onReady(CameraCaptureSession session) {
            super.onReady(session);
            synchronized (lock) {
                DefaultCamera.this.session = session;
            }
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            synchronized (lock) {
                // A null camera means stop or a disconnect ran before configuration finished, so
                // no request is sent.
                if (camera == null) {
                    return;
                }

                try {
                    final CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                    if (encoderSurface == null) {
                        builder.addTarget(imageReader.getSurface());
                    } else {
                        builder.addTarget(encoderSurface);
                    }

                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(session.getDevice().getId());
                    int[] enableAFModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                    if (enableAFModes != null) {
                        // AUTO is set when seen, and CONTINUOUS_PICTURE overrides it and ends the
                        // loop, so a later AUTO entry cannot overwrite it.
                        for (int mode: enableAFModes) {
                            if (mode == CameraCharacteristics.CONTROL_AF_MODE_AUTO) {
                                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_AUTO);
                            }

                            if (mode == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
                                // 连续对焦
                                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                break;
                            }
                        }
                    }

                    // No capture callback or handler is passed, so per-frame results are not
                    // observed.
                    session.setRepeatingRequest(builder.build(), null, null);
                } catch (Exception e) {
                    Logger.error(TAG, "camera repeat capture error：" + e.getClass() + "," + e.getMessage());
                }
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Logger.error(TAG, "Failed to configure capture session.");
            // stop releases the session, device and reader before the failure is reported.
            stop();
            if (onExceptionCallback != null) {
                onExceptionCallback.onException(new Exception("camera session config fail"));
            }
        }
    };

    private OnFrameCallback onFrameCallback = null;

    public interface OnExceptionCallback {
        void onException(Exception e);
    }

    public interface OnFrameCallback {
        void onFrame(ByteBuffer frame, int width, int height, long timestampMS);
    }

    public void setOnFrameCallback(OnFrameCallback onFrameCallback) {
        this.onFrameCallback = onFrameCallback;
    }

    /**
     * Copies plane 0 row by row, then U, then V row by row, taking every pixelStride-th byte to get a
     * planar Y-U-V layout sized to yuvBuffer.
     */
    @SuppressLint("WrongConstant")
    private ByteBuffer generateYUV420PBuffer(Image image) {
        try {
            ((Buffer) yuvBuffer).clear();
            Image.Plane[] planes = image.getPlanes();
            for (int i = 0; i < planes.length; i++) {
                ByteBuffer planeBuffer = planes[i].getBuffer();
                ((Buffer) planeBuffer).rewind();

                switch (i) {
                    case 0: {
                        int rowStride = planes[i].getRowStride();
                        int width = image.getWidth();
                        for (int row = 0; row < image.getHeight(); row++) {
                            ((Buffer) planeBuffer).limit(row * rowStride + width).position(row * rowStride);
                            // Copies exactly width bytes, dropping the row padding up to
                            // rowStride.
                            yuvBuffer.put(planeBuffer);
                        }
                    }
                    break;
                    case 1:
                    case 2: {
                        int pixelStride = planes[i].getPixelStride();
                        int rowStride = planes[i].getRowStride();
                        // Example: a 640x480 image gives 240 chroma rows of 320 samples, 76800
                        // bytes; each row's padding past its last sample is skipped.
                        for (int row = 0; row < image.getHeight() / 2; row++) {
                            for (int k = 0; k < image.getWidth() / 2; k++) {
                                // The absolute get leaves the position untouched, and stepping by
                                // pixelStride picks single samples from interleaved chroma
                                // layouts.
                                yuvBuffer.put(planeBuffer.get(row * rowStride + k * pixelStride));
                            }
                        }
                    }
                    break;
                }
            }
            return yuvBuffer;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Degrees computed in init; 0 before init runs.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Null before init and 0x0 when no size fit.
     */
    public Size getCaptureSize() { return selectedSize; }
}

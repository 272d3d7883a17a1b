/*
 * A TextureView that shows decoded video through a GLRender and plays audio through an
 * AudioRender, both fed by a RenderBridge whose callbacks are wired in init. startPlay claims the
 * view for one Device, picks a hardware or software input filter, then starts the GL renderer, and
 * stopPlay reverses this. The chosen filter is kept under its roles as frame consumer,
 * display-size adapter and rotation setter. Touches are scaled to 0..1, mapped back through the
 * rotation and flips from setRotation, and passed to OnTouchCallback. Surface-texture events go to
 * GLRender, which reports back through GlListener.
 */
package com.ld.cloudsdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.entity.MoveEvent;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.RenderHandle;
import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TouchEvent;
import com.ld.cloudsdk.entity.VideoCodecType;
import com.ld.cloudsdk.gl.GLRender;
import com.ld.cloudsdk.gl.filter.FilterManager;
import com.ld.cloudsdk.gl.filter.ImageDataConsumer;
import com.ld.cloudsdk.gl.filter.RotationSetting;
import com.ld.cloudsdk.gl.filter.VideoDisplayAdapter;
import com.ld.cloudsdk.render.AudioRender;
import com.ld.cloudsdk.render.RenderBridge;
import com.ld.cloudsdk.system.SystemProperties;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AVPlayerView extends TextureView implements
        TextureView.SurfaceTextureListener,
        GLRender.GlListener {
    private static final String TAG = "AVPlayerView";

    private AudioRender audioRender;
    private GLRender videoRender;

    /**
     * These three are set together by userFrameInputFilter from one filter object. Each is null
     * when that filter lacks the role.
     */
    private ImageDataConsumer imageDataConsumer = null;
    private VideoDisplayAdapter videoDisplayAdapter = null;
    private RotationSetting rotationSetting = null;

    private RenderBridge renderBridge;
    private volatile boolean isPlaying = false;
    /**
     * Serialises claiming and freeing of device, so only one caller can own the view at a time.
     */
    private final Object deviceLock = new Object();
    private volatile Device device = null;

    private OnViewLifeCallback viewLifeCallback = null;
    private OnTouchCallback onTouchCallback = null;
    /**
     * The last values given to setRotation. onTouchEvent reads them to map touches back into video
     * coordinates.
     */
    private Rotation rotation = Rotation.kRotation_0;
    private boolean isFlipHorizontal = false;
    private boolean isFlipVertical = false;

    public AVPlayerView(Context context) {
        super(context);
        init();
    }

    public AVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AVPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor routes here, so the GL listener, the texture listener and the bridge
     * callbacks are always in place before the view is used.
     */
    private void init() {
        videoRender = new GLRender(getContext());
        videoRender.setGlListener(this);
        setSurfaceTextureListener(this);

        audioRender = new AudioRender();

        renderBridge = new RenderBridge();
        renderBridge.init();
        renderBridge.onAudioCallback = new RenderBridge.OnAudioCallback() {
            @Override
            public void onStart(long session, int sampleRate, int channelCount, int length) {
                audioRender.start(session, sampleRate, channelCount, length);
            }

            @Override
            public void onStop(long session) {
                audioRender.stop(session);
            }
        };
        renderBridge.onFrameCallback = new RenderBridge.OnFrameCallback() {
            @Override
            public void onVideoFrame(ByteBuffer data, int width, int height) {
                // Frames that arrive while no consumer filter is active are dropped.
                if (imageDataConsumer != null) {
                    imageDataConsumer.consume(data, width, height);
                }
            }

            @Override
            public void onAudioFrame(ByteBuffer data) {
                audioRender.sendData(data);
            }
        };
        renderBridge.onVideoCallback = new RenderBridge.OnVideoCallback() {
            @Override
            public void onVideoSize(Size display, Size video) {
                Logger.info(TAG, "display w:" + display.width + ",h:" + display.height +
                        ", video w:" + video.width + ",h:" + video.height);
                // The adapter is read once here, so the GL-thread task uses the same instance even
                // if the field changes before the task runs.
                final VideoDisplayAdapter adapter = videoDisplayAdapter;
                if (adapter != null) {
                    videoRender.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the GL thread, where the adapter's state lives.
                            adapter.adjustDisplaySize(display, video);
                        }
                    });
                }
            }

            @Override
            public void onChangeSoftDecoder() {
                // Swaps the render input to the software filter. A failure is only logged, and the
                // play state is left as it is.
                long code = userFrameInputFilter(false);
                if (code != 0L) {
                    Logger.error(TAG, "render can not adapt soft decoder, code:" + code);
                }
            }
        };
    }

    /**
     * Returns 10009 when no filter has the rotation role, which is the case before startPlay has
     * chosen one or when the chosen filter lacks it. The GL-side change is queued, but the fields
     * update at once, so touch mapping uses the new rotation right away.
     */
    public long setRotation(Rotation rotation,
                            boolean isFlipHorizontal, boolean isFlipVertical) {
        if (rotationSetting == null) {
            Logger.error(TAG, "no rotation setting.");
            return 10009L;
        }
        videoRender.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                rotationSetting.setRotation(rotation, isFlipHorizontal, isFlipVertical);
            }
        });
        this.rotation = rotation;
        this.isFlipHorizontal = isFlipHorizontal;
        this.isFlipVertical = isFlipVertical;
        return 0L;
    }

    /**
     * Probes hardware decoding for the requested codec. If H.265 is unsupported, it rewrites
     * param.video_codec_id to H.264 and probes again; any other id stops after one probe. The loop
     * therefore runs at most twice. For example, with H.265 unsupported and H.264 supported, param
     * ends as H.264 and the result is true.
     */
    private boolean checkHWSupport(RealPlayParam param) {
        boolean isHardwareAccelerated = true;
        boolean isEncode = false;
        int videoCodecId = param.video_codec_id;
        String profileLevel = "";
        boolean isHWSupport = SystemProperties.getInstance().checkHWCodecSupport(isHardwareAccelerated, isEncode, videoCodecId, profileLevel);
        while (!isHWSupport) {
            if (param.video_codec_id == VideoCodecType.kH265.value) {
                Logger.info(TAG, "hw not support h265, switch to h264!");
                param.video_codec_id = VideoCodecType.kH264.value;
                videoCodecId = param.video_codec_id;
                isHWSupport = SystemProperties.getInstance().checkHWCodecSupport(isHardwareAccelerated, isEncode, videoCodecId, profileLevel);
            } else {
                break;
            }
        }
        return isHWSupport;
    }

    public RenderHandle getRenderHandle() {
        return renderBridge.getRenderHandle();
    }

    /**
     * Returns 0 on success or an error code, with 10009 meaning the view is busy, the codec is
     * refused or the view is not ready. It may rewrite param.video_codec_id to H.264.
     */
    public long startPlay(RealPlayParam param, Device device) {
        synchronized (deviceLock) {
            if (this.device != null) {
                Logger.error(TAG, "view was using.");
                return 10009L;
            }
            // The device is claimed before the later checks; a failing check frees it again.
            this.device = device;
        }
        if (isPlaying) {
            Logger.error(TAG, "view was playing.");
            return 10009L;
        }
        long code = 0L;
        int video_codec_id = param.video_codec_id;
        // Software decoding of H.265 is refused outright.
        if (param.forceSoftDecode && param.video_codec_id == VideoCodecType.kH265.value) {
            Logger.error(TAG, "start play not support codec id:" + video_codec_id);
            return releaseDevice(10009L);
        }
        // The hardware path needs both that software decoding is not forced and that the OES probe
        // has already reported support.
        if (!param.forceSoftDecode && SystemProperties.getInstance().isSupportOES()) {
            boolean isHWSupport = checkHWSupport(param);
            if (isHWSupport) {
                code = userFrameInputFilter(true);
                if (code != 0L) {
                    return releaseDevice(code);
                }
            } else {
                // No hardware decoder fits even after the H.264 fallback, so the software path is
                // used.
                param.video_codec_id = VideoCodecType.kH264.value;
                code = userFrameInputFilter(false);
                if (code != 0L) {
                    return releaseDevice(code);
                }
            }
        } else {
            param.video_codec_id = VideoCodecType.kH264.value;
            code = userFrameInputFilter(false);
            if (code != 0L) {
                return releaseDevice(code);
            }
        }
        // isPlaying becomes true only once the renderer has started.
        videoRender.start();
        this.isPlaying = true;
        return 0L;
    }

    /** Frees the claim that a startPlay which cannot play has made, and passes its code on. */
    private long releaseDevice(long code) {
        synchronized (deviceLock) {
            this.device = null;
        }
        return code;
    }

    /**
     * Asks the FilterManager for an input filter of the requested kind and records which roles it
     * fills. A null FilterManager means the GL side is not ready yet, and 10009 is returned. A
     * filter that has none of the roles clears all three fields.
     */
    private long userFrameInputFilter(boolean isHardwareAccelerated) {
        FilterManager filterManager = videoRender.getFilterManager();
        if (filterManager == null) {
            Logger.error(TAG, "view no ready!");
            return 10009L;
        }
        Object filter = filterManager.userFrameInputFilter(isHardwareAccelerated);
        if (filter instanceof ImageDataConsumer) {
            imageDataConsumer = (ImageDataConsumer) filter;
        } else {
            imageDataConsumer = null;
        }

        if (filter instanceof VideoDisplayAdapter) {
            videoDisplayAdapter = (VideoDisplayAdapter) filter;
        } else {
            videoDisplayAdapter = null;
        }

        if (filter instanceof RotationSetting) {
            rotationSetting = (RotationSetting) filter;
        } else {
            rotationSetting = null;
        }
        return 0L;
    }

    /**
     * The claim is cleared only for the device that holds it. The renderer stops and isPlaying is
     * cleared for any caller.
     */
    public long stopPlay(Device device) {
        synchronized (deviceLock) {
            if (this.device == device) {
                this.device = null;
            }
        }
        videoRender.stop();
        isPlaying = false;
        return 0L;
    }

    public FilterManager getFilterManager() {
        return videoRender.getFilterManager();
    }

    @Override
    public void onGlAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (viewLifeCallback != null) {
            viewLifeCallback.onReady(this, width, height);
        }
    }

    @Override
    public void onGLDestroyed() {
        if (viewLifeCallback != null) {
            viewLifeCallback.onDestroy(this);
        }
        // The bridge is released after the listener has been told, so the listener still sees a
        // live bridge.
        renderBridge.release();
    }

    @Override
    public void onTextureChange(SurfaceTexture surfaceTexture) {
        // A null texture tells the bridge it has no surface. Otherwise the texture is wrapped in a
        // Surface for the call, and this wrapper is released afterwards.
        if (surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            renderBridge.changeSurface(surface);
            surface.release();
        } else {
            renderBridge.changeSurface(null);
        }
    }

    @Override
    public void onSwapBuffer() {
        // post runs the toggle on the view's UI thread, where setOpaque belongs.
        post(new Runnable() {
            @Override
            public void run() {
                // toggling opacity forces the view to refresh
                boolean isOpaque = isOpaque();
                setOpaque(!isOpaque);
                setOpaque(isOpaque);
            }
        });
    }

    @Override
    public void onGLError(Exception exception) {
        if (viewLifeCallback != null) {
            viewLifeCallback.onError(exception);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Holds a pointer id rather than an index. The value -1 matches no id, so no pointer is
        // skipped.
        int activeIndex = -1;
        switch (motionEvent.getActionMasked()) {
            // Key-up sends no move events.
            case MotionEvent.ACTION_UP: {
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.keyStatus = TouchEvent.KeyStatus.kKeyUp.value;
                touchEvent.timeStamp = System.currentTimeMillis();
                if (onTouchCallback != null) {
                    onTouchCallback.onTouchEvent(touchEvent);
                }
            }
            return true;
            case MotionEvent.ACTION_POINTER_UP:
                // the lifted pointer is left out of the move events
                activeIndex = motionEvent.getPointerId(motionEvent.getActionIndex());
                break;
            // Key-down is sent first, then falls through to a move event for the first pointer.
            case MotionEvent.ACTION_DOWN: {
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.keyStatus = TouchEvent.KeyStatus.kKeyDown.value;
                touchEvent.timeStamp = System.currentTimeMillis();
                if (onTouchCallback != null) {
                    onTouchCallback.onTouchEvent(touchEvent);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            // Other actions, such as cancel, are consumed and send nothing.
            default:
                return true;
        }
        int pointerCount = motionEvent.getPointerCount();
        List<MoveEvent> moveEventList = new ArrayList<>();
        for (int i = 0; i < pointerCount; ++i) {
            int pointerId = motionEvent.getPointerId(i);
            if (activeIndex == pointerId) {
                continue;
            }
            MoveEvent moveEvent = new MoveEvent();
            moveEvent.timeStamp = System.currentTimeMillis();
            moveEvent.index = pointerId;
            MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
            motionEvent.getPointerCoords(i, pointerCoords);
            // Scales each coordinate to the 0..1 range of the view size.
            float cx = pointerCoords.x / getWidth();
            float cy = pointerCoords.y / getHeight();
            // Example for 90°: a touch at (0.25, 0.8) gives cx = 0.75, then the swap gives (0.8,
            // 0.75). For 270°, the same touch gives cy = 0.2, then (0.2, 0.25).
            if (rotation == Rotation.kRotation_90) {
                cx = 1.0f - cx;
                float cs = cx;
                cx = cy;
                cy = cs;
            } else if (rotation == Rotation.kRotation_180) {
                cx = 1.0f - cx;
                cy = 1.0f - cy;
            } else if (rotation == Rotation.kRotation_270) {
                cy = 1.0f - cy;
                float cs = cx;
                cx = cy;
                cy = cs;
            }
            // Flips apply after the rotation mapping, in video space.
            if (isFlipHorizontal) {
                cx = 1.0f - cx;
            }
            if (isFlipVertical) {
                cy = 1.0f - cy;
            }
            moveEvent.x = cx;
            moveEvent.y = cy;
            moveEvent.sync = false;
            moveEventList.add(moveEvent);
        }
        // Marks the last event as closing the batch. The list is never empty, because
        // ACTION_POINTER_UP comes with at least two pointers, so one remains after skipping.
        moveEventList.get(moveEventList.size() - 1).sync = true;
        if (onTouchCallback != null) {
            onTouchCallback.onMoveEvent(moveEventList.toArray(new MoveEvent[0]));
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        videoRender.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        videoRender.onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        videoRender.onSurfaceTextureDestroyed(surface);
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // The bridge draws before GLRender handles the update.
        renderBridge.onDrawFrame();
        videoRender.onSurfaceTextureUpdated(surface);
    }

    public void setOnViewLifeCallback(OnViewLifeCallback callback) {
        this.viewLifeCallback = callback;
    }

    public void setOnTouchCallback(OnTouchCallback callback) {
        this.onTouchCallback = callback;
    }

    /**
     * Reports the GL lifecycle of the view. onReady is the point from which startPlay can find a
     * FilterManager.
     */
    public interface OnViewLifeCallback {
        public void onReady(AVPlayerView view, int width, int height);

        public void onDestroy(AVPlayerView view);

        public void onError(Exception e);
    }

    /**
     * onTouchEvent carries key down and up; onMoveEvent carries one batch of normalised pointer
     * positions.
     */
    public interface OnTouchCallback {
        public void onTouchEvent(TouchEvent touchEvent);

        public void onMoveEvent(MoveEvent[] moveEvents);
    }
}

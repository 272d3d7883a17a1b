/*
 * Encodes camera frames with Android's MediaCodec by rendering through GL into the codec's input
 * surface. config() creates and configures the codec, obtains its input surface and gives it to a
 * GLRender. The renderer's texture is wrapped as a Surface and delivered through onReady for the
 * camera to draw into. start() launches the codec, a dequeue thread (run()), the renderer and a
 * bitrate tracker. run() drains encoded buffers and prepends cached codec-config data to key
 * frames before passing them to onData. The required call order is config(), start(), stop(),
 * release().
 */
package com.ld.cloudsdk.codec;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.capture.CameraData;
import com.ld.cloudsdk.entity.VideoCodecType;
import com.ld.cloudsdk.gl.GLRender;
import com.ld.cloudsdk.gl.filter.FilterManager;
import com.ld.cloudsdk.gl.util.BitRateTool;
import com.ld.cloudsdk.util.CodecUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 带有surface的硬件编码器
 */
public class HwSurfaceVideoEncoder implements VideoEncoder, GLRender.GlListener, Runnable {
    private static final String TAG = "HwSurfaceVideoEncoder";
    private final Context context;
    private GLRender render;
    /**
     * MediaCodec dequeue timeouts are in microseconds, so each wait blocks for at most 100 ms;
     * this also bounds how long stop() waits for the loop to notice isRun is false.
     */
    private static final int dequeueTimeout = 100 * 1000; // 100毫秒超时
    private Surface eglSurface;
    private int realWidth;
    private int realHeight;
    private MediaCodec encoder;
    private Surface encoderSurface;
    private Thread dequeueThread;
    /**
     * Latest codec-config buffer, copied out of the codec's output buffer so it outlives
     * releaseOutputBuffer; null until the first config buffer arrives.
     */
    private ByteBuffer gopInfoBuff = null;
    /**
     * Reused direct buffer for config-plus-key-frame data, reallocated only when a larger combined
     * size is needed.
     */
    private ByteBuffer iFrameBuff;
    /**
     * Set only after configure, surface creation and renderer hookup all succeed; start() refuses
     * to run without it.
     */
    private boolean isConfigSuccess = false;
    /**
     * Volatile because stop() clears it on the caller's thread while run() polls it on the dequeue
     * thread.
     */
    private volatile boolean isRun = true;
    private final BitRateTool bitRateTool = new BitRateTool();
    private OnEncoderCallback onEncoderCallback = null;

    public HwSurfaceVideoEncoder(Context context) {
        this.context = context;
    }

    @Override
    public int config(CameraData data) {
        realWidth = data.cameraWidth;
        realHeight = data.cameraHeight;

        // 创建编码器配置
        try {
            // 根据配置创建对应编码器
            encoder = CodecUtil.createSupportVideoCodec(true, true, data.codecId, "");
            if(encoder == null) {
                Logger.error(TAG, "encoder create fail");
                return -1;
            }

            int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
            // H.265 selects HEVC; every other codec id falls back to AVC.
            String mime =   data.codecId == VideoCodecType.kH265.value ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
            MediaFormat vFormat = MediaFormat.createVideoFormat(mime, realWidth, realHeight);
            vFormat.setInteger(MediaFormat.KEY_STRIDE, realWidth);
            vFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            vFormat.setFloat(MediaFormat.KEY_FRAME_RATE, data.frameRate);
            vFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);    //秒为单位
            //这个参数要乘1024
            vFormat.setInteger(MediaFormat.KEY_BIT_RATE, data.bitRate * 1024);
            vFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            encoder.configure(vFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            Logger.error(TAG, "encoder config exception:"+e.getMessage());
            return -1;
        }

        // MediaCodec only allows the input surface to be created after configure() and before
        // start(), which is why this happens here rather than in start().
        encoderSurface = encoder.createInputSurface();

        render = new GLRender(context);
        render.setGlListener(this);
        render.onSurfaceAvailable(encoderSurface, realWidth, realHeight);
        isConfigSuccess = true;
        return 0;
    }

    @Override
    public int start() {
        if(!isConfigSuccess){
            Logger.error(TAG, "can not start encoder config fail!");
            return -1;
        }

        try {
            encoder.start();
        } catch (Exception e) {
            Logger.error(TAG, "encoder start exception:"+e.getMessage());
            return -1;
        }

        isRun = true;
        // The dequeue thread is started before the renderer, so output draining is already running
        // when the first frames are rendered into the codec.
        dequeueThread = new Thread(this);
        dequeueThread.start();
        render.start();
        bitRateTool.start();
        return 0;
    }

    @Override
    public void stop() {
        bitRateTool.stop();
        if (render != null) {
            render.stop();
        }
        // The flag is cleared before join() so the loop exits after its current dequeue wait. The
        // codec is stopped only after the thread has ended, so dequeueOutputBuffer is never called
        // on a stopped codec.
        isRun = false;
        if(dequeueThread != null) {
            try {
                dequeueThread.join();
                dequeueThread = null;
            } catch (InterruptedException ignored) {
            }
        }

        if(encoder != null) {
            try {
                encoder.stop();
            } catch (Exception e) {
                Logger.warn(TAG, "encoder stop exception:"+e.getMessage());
            }
        }
    }

    @Override
    public void release() {
        if (encoderSurface != null) {
            if (render != null) {
                // The renderer is told the surface is going away before the surface itself is
                // released, so GL stops drawing into a released surface.
                render.onSurfaceDestroyed(encoderSurface);
            }
            encoderSurface.release();
            encoderSurface = null;
        }

        if (encoder != null) {
            try {
                encoder.release();
            } catch (Exception e) {
                Logger.warn(TAG, "encoder release exception:"+e.getMessage());
            }
            encoder = null;
        }

        bitRateTool.destroy();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

        while (isRun){
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = encoder.dequeueOutputBuffer(info, dequeueTimeout);
            if(index >= 0){
                ByteBuffer outBuff = encoder.getOutputBuffer(index);
                if (outBuff == null) {
                    Logger.error(TAG, "output buffer was null, index:"+index);
                    continue;
                }

                int offset = info.offset;
                int size = info.size;
                long ts = info.presentationTimeUs;
                boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                // Codec-config buffers (the original comment identifies them as SPS/PPS) carry the
                // CODEC_CONFIG flag without KEY_FRAME.
                boolean isGopInfo = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                ((Buffer) outBuff).position(offset);
                ((Buffer) outBuff).limit(offset+size);
                if(isGopInfo && !isKeyFrame){
                    //缓存SPS，PPS配置数据，编码I帧时，需要把sps pps插到buff头部
                    gopInfoBuff = ByteBuffer.allocate(outBuff.remaining());
                    gopInfoBuff.put(outBuff);
                    encoder.releaseOutputBuffer(index, true);
                }else {
                    if (isKeyFrame) {
                        ByteBuffer frameBuff;
                        if (null != gopInfoBuff) {
                            // Combined example: a 30-byte config buffer plus a 5000-byte key frame
                            // gives offset 0 and size 5030 in iFrameBuff, and that larger size is
                            // what both onData and the bitrate tracker receive.
                            offset = 0;
                            ((Buffer) gopInfoBuff).rewind();
                            size += gopInfoBuff.limit();
                            if (null == iFrameBuff || iFrameBuff.capacity() < size) {
                                iFrameBuff = ByteBuffer.allocateDirect(size);
                            }

                            ((Buffer) iFrameBuff).clear();
                            iFrameBuff.put(gopInfoBuff);
                            iFrameBuff.put(outBuff);
                            frameBuff = iFrameBuff;
                        } else {
                            frameBuff = outBuff;
                        }
                        if(onEncoderCallback != null) {
                            onEncoderCallback.onData(frameBuff, offset, size, true, ts);
                        }
                        bitRateTool.onFrameSize(size);
                        encoder.releaseOutputBuffer(index, true);
                    } else {
                        if(onEncoderCallback != null) {
                            onEncoderCallback.onData(outBuff, offset, size, false, ts);
                        }
                        bitRateTool.onFrameSize(size);
                        encoder.releaseOutputBuffer(index, true);
                    }
                }
            }else if(index == MediaCodec.INFO_TRY_AGAIN_LATER){
                //暂无数据
            }else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Logger.info(TAG, "out format change:" + encoder.getOutputFormat().toString());
            }else {
                Logger.error(TAG, "encoder dequeue error! code:"+index);
                break;
            }
        }
    }

    public void setOnEncoderCallback(OnEncoderCallback callback){
        onEncoderCallback = callback;
    }

    public interface OnEncoderCallback{
        void onReady(Surface surface);
        void onError(Exception e);
        void onData(java.nio.ByteBuffer data, int offset, long size, boolean key, long ts);
    }

    @Override
    public void onGlAvailable(SurfaceTexture surface, int width, int height) {
        FilterManager manager = render.getFilterManager();
        if (manager != null) {
            // Switches the renderer's filter chain to take camera frames as its input once GL is
            // ready.
            manager.setCameraFrameInputFilter();
        }
    }

    @Override
    public void onGLDestroyed() {
        eglSurface.release();
    }

    @Override
    public void onGLError(Exception e) {
        if(onEncoderCallback != null)
            onEncoderCallback.onError(e);
    }

    @Override
    public void onTextureChange(SurfaceTexture texture) {
        if (texture != null) {
            // The texture buffer is sized to the encoder resolution, so frames the camera writes
            // match the codec's width and height.
            texture.setDefaultBufferSize(realWidth, realHeight);
            eglSurface = new Surface(texture);

            if(onEncoderCallback != null)
                onEncoderCallback.onReady(eglSurface);
        }
    }
}

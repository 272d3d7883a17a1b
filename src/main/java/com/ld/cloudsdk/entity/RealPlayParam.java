/*
 * Carries the settings for starting a stream, with field defaults for a bare instance and
 * getByQuality for presets; a bare instance leaves capture_size null.
 */
package com.ld.cloudsdk.entity;

import com.ld.cloudsdk.callback.StreamNotifies;

public class RealPlayParam {
    public static final int vq_360p = 0;
    public static final int vq_540p = 1;
    public static final int vq_720p = 2;
    public static final int vq_1080p = 3;

    public int video_codec_id = VideoCodecType.kH265.value;
    public boolean forceSoftDecode = false;
    public Size capture_size;
    public Size client_size = null;
    public int fps = 0;
    /**
     * The default 3 * 1024 is 3072, the same value the vq_720p preset sets.
     */
    public int bit_rate = 3 * 1024;
    public StreamNotifies streamNotifies = null;

    /**
     * 视频流超时时间(ms)
     */
    public long videoStreamTimeoutMs = 10 * 1000;

    /**
     * 无操作超时时间(ms)
     */
    public long noOperationTimeoutMs = 0;

    // 是否屏蔽音频
    public boolean isMute = false;

    // 调试信息回调间隔，单位：毫秒
    public long frameRateIntervalMs = 0;

    /**
     * Always sets H.265 and 30 fps, then picks size and bit_rate by quality; every other field
     * keeps its default.
     */
    public static RealPlayParam getByQuality(int quality) {
        RealPlayParam param = new RealPlayParam();
        param.video_codec_id = VideoCodecType.kH265.value;
        param.fps = 30;

        switch (quality) {
            // vq_1080p gives 1080 by 1920 at 4096; vq_720p gives 720 by 1280 at 3072.
            case vq_1080p:
                param.capture_size = new Size();
                param.capture_size.width = 1080;
                param.capture_size.height = 1920;
                param.bit_rate = 4 * 1024;
                break;
            case vq_720p:
                param.capture_size = new Size();
                param.capture_size.width = 720;
                param.capture_size.height = 1280;
                param.bit_rate = 3 * 1024;
                break;
            // vq_540p, vq_360p and any unknown value such as 7 share this branch, giving 720 by
            // 1280 at 2048.
            case vq_540p:
            case vq_360p:
            default:
                param.capture_size = new Size();
                param.capture_size.width = 720;
                param.capture_size.height = 1280;
                param.bit_rate = 2 * 1024;
                break;
        }

        return param;
    }

}

// Stand-in for the SDK's HEVC trial decode (its sample clip is not had here): it checks that a video/hevc decoder can be created, configured and started, and times that.
package com.ld.sdk_api.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.util.concurrent.CountDownLatch;

public class VideoDetectionUtil extends Thread {
    private final CountDownLatch countDownLatch = new CountDownLatch(1);
    private volatile boolean decFrameResult = false;
    private volatile int videoAvgCostTime = 0;

    public VideoDetectionUtil(Context context) {
        super("hevc-detection");
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1280, 720), null, null, 0);
            codec.start();
            codec.stop();
            decFrameResult = true;
        } catch (Exception | Error e) {
            decFrameResult = false;
        } finally {
            if (codec != null) {
                codec.release();
            }
            videoAvgCostTime = (int) (System.currentTimeMillis() - start);
            countDownLatch.countDown();
        }
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public boolean getDecFrameResult() {
        return decFrameResult;
    }

    public int getVideoAvgCostTime() {
        return videoAvgCostTime;
    }
}

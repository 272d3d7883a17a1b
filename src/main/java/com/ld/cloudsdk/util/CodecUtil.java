/*
 * Answers whether the device has a video codec that matches a direction (encode or decode),
 * hardware or software, and H.264 or H.265. createSupportVideoCodec walks every codec the platform
 * lists and instantiates the first one that matches. checkVideoCodecSupport turns that into a
 * boolean by creating the codec and releasing it straight away.
 */
package com.ld.cloudsdk.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.ld.cloudsdk.entity.VideoCodecType;

public class CodecUtil {

    public static boolean checkVideoCodecSupport(boolean isHardwareAccelerated, boolean isEncode,
                                                 int videoCodecId, String profileLevel) {
        MediaCodec codec = createSupportVideoCodec(isHardwareAccelerated, isEncode, videoCodecId, profileLevel);
        if (codec != null) {
            // Only existence matters, so the codec is released at once to free its resources.
            codec.release();
            return true;
        }
        return false;
    }

    public static MediaCodec createSupportVideoCodec(boolean isHardwareAccelerated, boolean isEncode,
                                                     int videoCodecId, String profileLevel) {
        // Any codec id other than kH265 maps to AVC.
        String mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        if (videoCodecId == VideoCodecType.kH265.value) {
            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
        }
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        // The test format carries only the mime type, so isFormatSupported checks the type alone
        // and no size or profile.
        MediaFormat testFormat = new MediaFormat();
        testFormat.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfo[] infos = mediaCodecList.getCodecInfos();
        for (MediaCodecInfo info : infos) {
            try {
                // getCapabilitiesForType throws for a codec that lacks this type. The catch below
                // skips that codec.
                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
                if (capabilities == null) {
                    continue;
                }

                boolean isSupported = capabilities.isFormatSupported(testFormat);
                if (!isSupported) {
                    continue;
                }

                boolean haveCodecType = info.isEncoder() == isEncode;
                if (!haveCodecType) {
                    continue;
                }

                boolean isHardware = false;
                // From API 29 on, the platform reports hardware acceleration directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isHardware = info.isHardwareAccelerated();
                } else {
                    // software codecs are recognised by their name prefix before API 29
                    String name = info.getName();
                    isHardware = !name.startsWith("OMX.google.") &&
                            !name.startsWith("c2.android.");
                }

                if (isHardwareAccelerated == isHardware) {
                    // The first match in list order wins, and the caller owns the returned codec
                    // and must release it. If creation throws, the next codec is tried.
                    return MediaCodec.createByCodecName(info.getName());
                }
            } catch (Exception e) {
                continue;
            }
        }
        // Null when no codec matches on every criterion.
        return null;
    }
}

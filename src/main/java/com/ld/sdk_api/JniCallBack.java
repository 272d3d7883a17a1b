package com.ld.sdk_api;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the native core-client library reads and calls back: the decode switches, the clipboard
 * callback and the hardware decoder lookup.
 */
public class JniCallBack {

    public interface ClipCallback {
        void clipData(String ClipContent);
    }

    static volatile ClipCallback sClipCallback = null;
    static volatile boolean sDisableAVC = false;
    static volatile boolean sDisableHEVC = false;

    public static void setClipCallback(ClipCallback callback) {
        sClipCallback = callback;
    }

    public static void setDisableAVC(boolean disable) {
        sDisableAVC = disable;
    }

    public static void setDisableHEVC(boolean disable) {
        sDisableHEVC = disable;
    }

    /** The name of a hardware decoder for the mime type, or "" when the device has none. */
    public static String jniCallGetHardwareDecoderName(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info.getName();
                }
            }
        }
        return "";
    }
}

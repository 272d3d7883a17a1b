package com.ld.yunphone.utils;

import android.widget.TextView;

import com.ld.projectcore.utils.TimeUtils;

/**
 * Writes a device's remaining time (in minutes) the way the device list shows it.
 */
public class RemainTimeUtils {

    public static void setRemainTime(TextView textView, long remainMinutes) {
        if (textView != null) {
            textView.setText(remainMinutes > 0 ? "剩余" + TimeUtils.formatRemainingDuration(remainMinutes) : "该设备已过期");
        }
    }
}

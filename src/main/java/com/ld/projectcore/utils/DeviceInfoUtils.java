package com.ld.projectcore.utils;

import android.os.Build;

import java.io.File;

/**
 * Facts about the device the app runs on.
 */
public class DeviceInfoUtils {

    /** True on an emulator image (generic builds, the SDK's emulator models). */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /** True on the maker's emulator, whose system carries its utils library. */
    public static boolean hasLdUtilsLibrary() {
        return new File("/system/lib/libldutils.so").exists() || new File("/system/lib64/libldutils.so").exists();
    }

    /** True within a minute after DeviceRecordHelper recorded a change of this device. */
    public static boolean isWithinLastMinute(android.content.Context context, String deviceId) {
        long changed = SpUtil.getLong(context, "device_change_time_" + deviceId, 0L);
        return changed > 0 && System.currentTimeMillis() - changed < 60 * 1000L;
    }
}

/*
 * Static readers for device identity: Android ID, brand, model and IMEI. getAndroidId uses the
 * library's application handle rather than a passed Context, so LibApplicationUtils must be able
 * to resolve an application.
 */
package com.ld.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    public static String getAndroidId() {
        return Settings.Secure.getString(LibApplicationUtils.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The IMEI, or "" when the app may not read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiCode(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager or a null id also yields an empty string, so callers never receive
            // null.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}

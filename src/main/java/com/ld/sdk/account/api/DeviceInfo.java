package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Device fields that ApiClient sends with each request. */
public class DeviceInfo {

    private static Context appContext;

    public static String getAndroidId(Context context) {
        appContext = context.getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return appContext == null ? "" : DeviceInfo2.getDeviceId(appContext);
    }

    public static String getSdkDeviceId(Context context) {
        return DeviceInfo2.getDeviceId(context);
    }

    /** No IMEI is read: the app asks for no phone permission. */
    public static String getImeiCode(Context context) {
        return "";
    }

    /** The MAC address is hidden from apps since Android 6. */
    public static String getMac(Context context) {
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVerEx(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getEmVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Emulator fields: this app runs on phones, so they are empty. */
    public static boolean isEmulator(Context context) {
        return false;
    }

    public static String getEmCmid(Context context) {
        return "";
    }

    public static String getEmOpenId(Context context) {
        return "";
    }

    public static String getPhoneIndex(Context context) {
        return "";
    }

    public static String getMnqVersion() {
        return "";
    }

    public static String getAppVersionCode() {
        try {
            return String.valueOf(appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}

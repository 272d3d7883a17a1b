package com.ld.sdk.account.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Device id of this install, made once and kept; the OAID that SAOaidHelper stored. */
public class DeviceInfo2 {

    private static final String PREF = "SpUtil";
    private static String deviceId;

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
            deviceId = sp.getString("sdk_device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("sdk_device_id", deviceId).apply();
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    public static String getDeviceId() {
        return getDeviceId(AccountMgr.getInstance().getContext());
    }

    public static String getLocalDeviceId() {
        return getDeviceId();
    }

    public static String getCachedOaid(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("oaid", "");
    }

    /** The accounts of other apps on this device are not read. */
    public static boolean skipLoadAppAccount() {
        return false;
    }
}

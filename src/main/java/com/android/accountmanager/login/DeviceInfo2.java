/*
 * Gathers device identifiers and descriptors for login request parameters: MAC, an IMEI-style
 * device id, Android ID, model, manufacturer, OS release and two ids read through ConfigReader.
 * Most identifier getters cache their first result in static fields, so later calls skip the
 * system lookups. getImei chains several sources and ends with a random UUID persisted in shared
 * preferences, so once a source succeeds it returns a non-empty value. Getters catch exceptions
 * and print them rather than propagating them, returning an empty string or whatever was cached.
 */
package com.android.accountmanager.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.accountmanager.util.ConfigReader;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceInfo2 {
    /**
     * Static caches shared by all callers for the process lifetime; nothing in this class clears
     * them.
     */
    private static String macAddress;
    private static String imei;
    private static String androidId;
    private static String openId;
    private static String machineId;

    public static  String getMacAddress(Context context) {
        try {
            // The lookup runs only while the cache is null, so an empty result from the fallback
            // is cached and not retried.
            if (macAddress == null) {
                WifiManager wifiMgr = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr
                        .getConnectionInfo();
                macAddress = wifiInfo == null ? "" : wifiInfo.getMacAddress();

                // A null, empty or fixed 02:00:00:00:00:00 value from WifiInfo is treated as
                // unusable and replaced by the network-interface scan.
                if (macAddress == null || macAddress.equals("") || macAddress.equals("02:00:00:00:00:00")) {
                    macAddress = getWlanMacFallback();
                }
            }

            return macAddress == null ? "" : macAddress;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return macAddress == null ? "" : macAddress;
    }

    /**
     * Finds the interface named wlan0 and formats its hardware address as colon-separated
     * uppercase hex, e.g. bytes {0x0A, 0x1B} give "0A:1B". Returns "" when that interface has no
     * address, and the fixed placeholder when no wlan0 exists or enumeration throws.
     */
    private static String getWlanMacFallback() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }

                StringBuilder macAddressBuilder = new StringBuilder();

                for (byte temp : bytes) {
                    macAddressBuilder.append(String.format("%02X:", temp));
                }

                // Removes the trailing colon left by the loop; the length check avoids
                // deleteCharAt(-1) for a zero-length address.
                if (macAddressBuilder.length() > 0) {
                    macAddressBuilder.deleteCharAt(macAddressBuilder.length() - 1);
                }

                return macAddressBuilder.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * Tries sources in order until one gives something other than null, "" or "0": the telephony
     * device id (only with permission and below Android Q), the stored oaid preference, the
     * Android ID, then a persisted random UUID.
     */
    public static String getImei(Context context) {
        try {
            // A cached value that is not null or empty skips every lookup, so a cached "0" is
            // returned as is.
            if (imei == null || imei.equals("")) {
                if (hasPhoneStatePermission(context) && (imei == null || imei.equals("") || imei.equals("0"))) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        imei = tm.getDeviceId();
                    }
                }

                if (imei == null || imei.equals("") || imei.equals("0")) {
                    imei = context.getSharedPreferences("SpUtil",
                            Context.MODE_PRIVATE).getString("oaid", "");
                }

                if (imei == null || imei.equals("") || imei.equals("0")) {
                    imei = getAndroidId(context);
                }

                if (imei == null || imei.equals("") || imei.equals("0")) {
                    imei = getDeviceUuid(context);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return imei;
    }

    /**
     * True only when READ_PHONE_STATE is granted and the SDK level is below Q; from Q on it is
     * false even with the permission, so getImei skips the telephony call.
     */
    public static boolean hasPhoneStatePermission(Context context) {
        PackageManager pm = context.getPackageManager();
        return (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
    }

    /**
     * Build fields are static values; the catch returns "" if reading them throws, as in the next
     * two getters.
     */
    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;

        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Reads ro.product.copenid, then phone.openid, and defaults to "100" when both are empty or
     * reading fails; the result is cached, so the default stays for the process.
     */
    public static String getOpenId(Context context) {
        if (openId == null) {
            try {
                openId = ConfigReader.getProperty(context, "ro.product.copenid");
                if (openId == null || openId.equals("")) {
                    openId = ConfigReader.getProperty(context, "phone.openid");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (openId == null || openId.equals("")) {
                openId = "100";
            }
        }

        return openId;
    }

    /**
     * Same two-key lookup as getOpenId but with no default, so it can return null or ""; a null
     * result is looked up again on the next call.
     */
    public static String getMachineId(Context context) {
        if (machineId == null) {
            try {
                machineId = ConfigReader.getProperty(context, "ro.product.cmid");
                if (machineId == null || machineId.equals("")) {
                    machineId = ConfigReader.getProperty(context, "phone.mechineid");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return machineId;
    }

    /**
     * Prefers the AndroidId value stored in prilalor_device_pref_file over Settings.Secure and
     * stores a freshly read Settings value so later runs reuse it; returns "" if an exception is
     * thrown.
     */
    public static String getAndroidId(Context context) {
        try {
            if (androidId == null || androidId.equals("")) {
                androidId = context.getSharedPreferences("prilalor_device_pref_file", Context.MODE_PRIVATE).getString("AndroidId", "");
                if (androidId == null || androidId.equals("")) {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId != null && !androidId.equals("")) {
                        context.getSharedPreferences("prilalor_device_pref_file", Context.MODE_PRIVATE).edit().putString("AndroidId", androidId).apply();
                    }
                }
            }

            return androidId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the DeviceUuid preference, generating and saving a random UUID on first use so the
     * same value survives restarts; apply() writes asynchronously but the returned value is the
     * one saved.
     */
    private static String getDeviceUuid(Context context) {
        String uuid = context.getSharedPreferences("prilalor_device_pref_file", Context.MODE_PRIVATE).getString("DeviceUuid", "");
        if (uuid == null || uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            context.getSharedPreferences("prilalor_device_pref_file", Context.MODE_PRIVATE).edit().putString("DeviceUuid", uuid).apply();
        }

        return uuid;
    }

    /**
     * True exactly when the file /system/lib/libldutils.so exists; no other check is made.
     */
    public static boolean isMnqEmulator() {
        File file = new File("/system/lib/libldutils.so");
        return file.exists();
    }
}

/*
 * Gathers device identifiers for analytics. It resolves a device id through a chain of fallbacks
 * and reads Build fields and system properties through Utils.getProperty. It also takes MAC and
 * IPv4 addresses from the network interfaces. deviceId, openId, machineId and androidId are cached
 * in static fields after their first lookup, so later calls skip the platform queries.
 * getMachineId can fall through to getDeviceId2, and getMacAddress falls back to
 * getMacByInetAddress, which relies on getLocalInetAddress. Most getters catch exceptions, print
 * them and return a default.
 */
package com.ld.projectcore.analytics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.accountmanager.device.DeviceIdHelper;
import com.ld.sdk.account.utils.FileUtil;
import com.ld.sdk.account.utils.Utils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo2 {
    /**
     * Shared by getDeviceId2, cacheAndroidId and, through its fallback, getMachineId. null, "" and
     * "0" all count as unset, and any other value is returned without new lookups.
     */
    private static String deviceId;
    private static String openId;
    /**
     * 机器 id
     */
    private static String machineId;
    private static String androidId;

    /**
     * 获取设备标识码：依次尝试账户管理器提供的两种标识、IMEI，
     * 都取不到时退回到 androidId，再不行则生成随机 UUID
     */
    public static String getDeviceId2(Context context) {
        // Each stage below runs only if the earlier ones left deviceId unset, in this order:
        // primary id, secondary id, telephony device id, then ANDROID_ID or a random UUID. For
        // example, a device with no primary id but a secondary id of "abc" stops after the second
        // stage.
        if (deviceId == null || deviceId.equals("") || deviceId.equals("0")) {
            try {
                if (DeviceIdHelper.hasPrimaryId(context)) {
                    deviceId = DeviceIdHelper.getPrimaryId(context);
                }
                if (deviceId == null || deviceId.equals("") || deviceId.equals("0")) {
                    if (DeviceIdHelper.hasSecondaryId(context)) {
                        deviceId = DeviceIdHelper.getSecondaryId(context);
                    }
                }
                if (deviceId == null || deviceId.equals("") || deviceId.equals("0")) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
                if (deviceId == null || deviceId.equals("") || deviceId.equals("0")) {
                    cacheAndroidId(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back the same way as the last stage, so a failure in any stage still ends
                // with ANDROID_ID or a random value. An exception thrown by cacheAndroidId itself
                // reaches the caller.
                cacheAndroidId(context);
            }
        }
        return deviceId != null ? deviceId : "";
    }

    /**
     * Writes straight into the shared deviceId. The UUID fallback is 32 hex characters, which is
     * the 36-character UUID text minus its four dashes. It lives only in memory, so each new
     * process reaching this branch gets a different id.
     */
    private static void cacheAndroidId(Context context) {
        deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.equals("") || deviceId.equals("0")) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getModel() {
        String model = "";

        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    public static String getManufacturer() {
        String result = "";
        try {
            result = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        String release = "";
        try {
            release = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return release;
    }

    public static String getAndroidVersion() {
        String anVersion = "";
        try {
            anVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anVersion;
    }

    /**
     * Tries "ro.product.copenid", then "phone.openid". When both are empty or the lookup throws,
     * "100" is stored and returned, and it stays cached because only null triggers a lookup.
     */
    public static String getOpenId(Context appContext) {
        if (openId == null) {
            try {
                openId = Utils.getProperty(appContext, "ro.product.copenid");
                if (openId == null || openId.equals("")) {
                    openId = Utils.getProperty(appContext, "phone.openid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (openId == null || openId.equals("")) {
                openId = "100";
            }
        }
        return openId;
    }


    /**
     * Same two-property pattern as getOpenId, but the fallback is getDeviceId2. That call may run
     * the whole device-id chain and also fills deviceId. The result is cached after the first
     * call.
     */
    public static String getMachineId(Context appContext) {
        if (machineId == null) {
            try {
                machineId = Utils.getProperty(appContext, "ro.product.cmid");
                if (machineId == null || machineId.equals("")) {
                    machineId = Utils.getProperty(appContext, "phone.mechineid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (machineId == null || machineId.equals("")) {
                machineId = getDeviceId2(appContext);
            }
        }
        return machineId;
    }

    /**
     * Unlike getDeviceId2, this may return null when ANDROID_ID is missing or the lookup throws. A
     * null result is not cached, so the next call tries again.
     */
    public static String getAndroidId(Context appContext) {
        if (androidId == null) {
            try {
                androidId = Settings.System.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    public static boolean isLdUtilsInstalled() {
        File file = new File("/system/lib/libldutils.so");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Not cached: both properties are read on every call, "ro.product.index" first. "0" is
     * returned when both are empty or the lookup throws.
     */
    public static String getIndex(Context appContext) {
        try {
            String index = Utils.getProperty(appContext, "ro.product.index");
            if (index == null || index.equals("")) {
                index = Utils.getProperty(appContext, "phone.index");
            }
            if (index != null && !index.equals("")) {
                return index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Falls back to the OS release string when FileUtil.getCmid returns null or "", or throws. For
     * example, on a device whose release is "12", an empty lookup makes this return "12".
     */
    public static String getCmid(Context appContext) {
        String cmid = "";
        try {
            cmid = FileUtil.getCmid(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cmid == null || cmid.equals("")) {
            cmid = getOsRelease();
        }
        return cmid;

    }

    /**
     * 获取设备MAC
     */
    public static String getMacAddress() {
        // Only the interface named "wlan0" is read. Each byte becomes two upper-case hex digits
        // and a colon, and the last colon is then dropped, so bytes 0A 1B 2C 3D 4E 5F give
        // "0A:1B:2C:3D:4E:5F". %02X prints a negative byte such as 0xAB as "AB".
        String macAddress = null;
        StringBuffer buf = new StringBuffer();
        NetworkInterface networkInterface = null;
        Enumeration<NetworkInterface> enumeration;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                networkInterface = enumeration.nextElement();
                if ("wlan0".equals(networkInterface.getName())) {
                    byte[] addr = networkInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        continue;
                    }
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macAddress = buf.toString();
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (macAddress == null) {
            macAddress = getMacByInetAddress();
        }
        return macAddress;
    }

    /**
     * Formats the hardware address of the interface that owns the address chosen by
     * getLocalInetAddress. A null address, a missing interface or a null hardware address makes a
     * call below throw, and the empty catch turns that into a null return.
     */
    private static String getMacByInetAddress() {
        String macAddress = null;
        try {
            InetAddress inetAddress = getLocalInetAddress();
            NetworkInterface ne = NetworkInterface.getByInetAddress(inetAddress);
            byte[] macBytes = ne.getHardwareAddress();
            StringBuffer res1 = new StringBuffer();
            for (int i = 0; i < macBytes.length; i++) {
                if (i != 0) {
                    res1.append(':');
                }
                String s = Integer.toHexString(macBytes[i] & 0xFF);
                // 0 + s is string concatenation that pads one hex digit to two. Byte 0x0A gives
                // "a", then "0a", then "0A" after the upper-casing below, matching the output of
                // getMacAddress.
                res1.append(s.length() == 1 ? 0 + s : s);
            }
            macAddress = res1.toString().toUpperCase();
        } catch (Exception e) {

        }
        return macAddress;
    }

    /**
     * 获取设备IP
     */
    public static InetAddress getLocalInetAddress() {
        // Walks interfaces in enumeration order and returns the first address that is not loopback
        // and whose text has no colon, which rules out IPv6. Returns null when none qualifies or
        // the interface list cannot be read.
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> enNetWorkInterface = NetworkInterface.getNetworkInterfaces();
            while (enNetWorkInterface.hasMoreElements()) {
                NetworkInterface networkInterface = enNetWorkInterface.nextElement();
                Enumeration<InetAddress> enInetAddress = networkInterface.getInetAddresses();
                while (enInetAddress.hasMoreElements()) {
                    ip = enInetAddress.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                        break;
                    } else {
                        // The check after the inner loop treats a non-null ip as a hit, so without
                        // this reset the last rejected address of an interface would end the
                        // search.
                        ip = null;
                    }
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Returns null for a null context. Otherwise the map holds the SIM operator name under "name"
     * only when TelephonyManager has a public getImei(int) method; if it does not,
     * NoSuchMethodException skips the put and the map stays empty.
     */
    public static Map<String, String> getSimInfo(Context context) {

        Map<String, String> map = null;
        if (context == null) {
            return map;
        }
        map = new HashMap<String, String>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {


            telephonyManager.getClass().getMethod("getImei", int.class);
            String operatorName = telephonyManager.getSimOperatorName();
            map.put("name", operatorName);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


        return map;
    }
}

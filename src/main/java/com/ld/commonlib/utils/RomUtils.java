/*
 * Identifies the running ROM from system properties or from the build's manufacturer field. The
 * MIUI and EMUI checks each read one property through android.os.SystemProperties.get by
 * reflection and report true only for a non-empty value. Any reflection failure leaves the result
 * false.
 */
package com.ld.commonlib.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {

    /**
     * Miui的判断
     */
    public static boolean isMiui() {
        boolean isMiUi = false;
        try {
            final Class<?> clz = Class.forName("android.os.SystemProperties");
            // SystemProperties is not part of the public SDK, hence the reflection. The Class
            // object passed to invoke as the receiver is ignored, because get is static.
            final Method mtd = clz.getMethod("get", String.class);
            final String rom = (String) mtd.invoke(clz, "ro.miui.ui.version.name");
            isMiUi = !TextUtils.isEmpty(rom);
        } catch (final Exception ignore) {
        }
        return isMiUi;
    }


    /**
     * EMUI 版本判断
     */
    public static boolean isEmui() {
        boolean isEmui = false;
        try {
            final Class<?> clz = Class.forName("android.os.SystemProperties");
            final Method mtd = clz.getMethod("get", String.class);
            final String rom = (String) mtd.invoke(clz, "ro.build.version.emui");
            isEmui = !TextUtils.isEmpty(rom);
        } catch (final Exception ignore) {
        }
        return isEmui;
    }

    /**
     * 是否是华为设备
     */
    public static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Matches either name regardless of case; a null manufacturer gives false.
        return "huawei".equalsIgnoreCase(manufacturer)
                || "honor".equalsIgnoreCase(manufacturer);
    }
}

/*
 * Classifies the device by Build.MANUFACTURER, lowercased with the English locale so the result
 * doesn't depend on the user's locale. getRomType tests the name against text constants in a fixed
 * order and returns the code of the first one it contains, or 0 when none matches. isRestrictedRom
 * tests the same constants and reports whether either is contained.
 */
package com.ld.cloud.sdk.drive.utils;

import android.os.Build;

import java.util.Locale;

/**
 * description：厂商判断工具类
 */
public class ManufacturerUtils {
    public static final int ROM_TYPE_FIRST = 1;
    public static final int ROM_TYPE_SECOND = 2;
    /**
     * VIVO类型判断
     */
    public static final int ROM_TYPE_VIVO = 3;

    public static final String EMPTY_TEXT = "";

    /**
     * 判断厂商
     */
    public static int getRomType() {
        String manufacturer = Build.MANUFACTURER;
        // The order of these checks decides the result when a name contains more than one of the
        // texts.
        if (manufacturer.toLowerCase(Locale.ENGLISH).contains(EMPTY_TEXT)) {
            return ROM_TYPE_SECOND;
        } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains(EMPTY_TEXT)) {
            return ROM_TYPE_FIRST;
        } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("vivo")) {
            return ROM_TYPE_VIVO;
        }
        return 0;
    }

    /**
     * 判断是否是受限厂商的设备
     */
    public static boolean isRestrictedRom() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase(Locale.ENGLISH).contains(EMPTY_TEXT)) {
            return true;
        } else {
            return manufacturer.toLowerCase(Locale.ENGLISH).contains(EMPTY_TEXT);
        }
    }
}

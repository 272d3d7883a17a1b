/*
 * Provides string helpers for the pay module: an MD5 hex digest and two digit-string checks.
 */
package com.ld.pay.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class PayStringUtils {
    /** Lower-case hex MD5 of the bytes, the sign the pay server checks. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Each digest byte becomes two lower-case hex digits, so the 16-byte digest gives
                // 32 characters. The mask keeps negative bytes from printing as a sign-extended
                // value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNumeric(String str) {
        // The regex must match the whole string, so "12a" and "" are false, and null is false too.
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean isValidNumber(String str) {
        try {
            // "0" is numeric but fails the greater-than-zero test. A run of digits too long for a
            // long makes parseLong throw, which returns false.
            return isNumeric(str) && Long.parseLong(str) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

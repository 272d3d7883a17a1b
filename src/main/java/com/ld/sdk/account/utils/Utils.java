/*
 * Small string helpers for null-safe empty and digit checks and for taking the file name from a
 * path.
 */
package com.ld.sdk.account.utils;

public class Utils {

    public static boolean isEmptyStr(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isDigit(String s) {
        return !isEmptyStr(s) && s.matches("\\d+");
    }

    /** The file name of a path. */
    public static String splitVideoName1(String path) {
        // With no slash, lastIndexOf returns -1, so the whole path is returned.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }
}

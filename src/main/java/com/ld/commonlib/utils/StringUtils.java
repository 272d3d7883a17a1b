package com.ld.commonlib.utils;

public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** A size in bytes in the largest unit that keeps it at 1 or more, two decimals (2097152 gives 2.00MB). */
    public static String getDataSize(long size) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.00");
        if (size >= 1024L * 1024 * 1024) return format.format(size / 1073741824.0) + "GB";
        if (size >= 1024L * 1024) return format.format(size / 1048576.0) + "MB";
        if (size >= 1024L) return format.format(size / 1024.0) + "KB";
        return size + "B";
    }
}

package com.ld.commonlib.utils;

public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}

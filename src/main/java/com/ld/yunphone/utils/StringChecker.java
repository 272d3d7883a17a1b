package com.ld.yunphone.utils;

import android.text.TextUtils;

/**
 * Checks on strings passed between pages.
 */
public class StringChecker {

    /** A value that is present: not null and not empty. */
    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }
}

package com.ld.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** A "yyyy-MM-dd HH:mm:ss" time in UTC as local time in the same form; unparsable text is returned as it is. */
    public static String utc2Local(String utcTime) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(PATTERN, Locale.getDefault());
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat local = new SimpleDateFormat(PATTERN, Locale.getDefault());
            local.setTimeZone(TimeZone.getDefault());
            return local.format(utc.parse(utcTime));
        } catch (Exception e) {
            return utcTime;
        }
    }
}

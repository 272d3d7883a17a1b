package com.ld.projectcore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {

    /** The time in milliseconds, or 0 when the text is not such a time. */
    public static long parseDateTimeMillis(String dateTime) {
        if (dateTime == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A remaining time in minutes: days and hours, or hours and minutes under a day. */
    public static String formatRemainingDuration(long minutes) {
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        return hours > 0 ? hours + "小时" + mins + "分钟" : mins + "分钟";
    }
}

package com.ld.projectcore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Time left of a task: its end as a time stamp, the minutes to it, and those minutes as days and hours. */
public class ApkUtils {

    /** "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 for a text that is no such date. */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whole minutes from now to end, never below 0. */
    public static long equationMin(long end, long now) {
        return Math.max(0, (end - now) / 60000);
    }

    /** e.g. 1500 minutes: "1天1小时"; under a day: "5小时"; under an hour: "20分钟". */
    public static String mins2Dh(long minutes) {
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        if (days > 0) return days + "天" + hours + "小时";
        if (hours > 0) return hours + "小时";
        return minutes + "分钟";
    }
}

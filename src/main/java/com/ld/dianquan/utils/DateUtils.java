/*
 * Formats timestamps and Dates as text, builds relative labels such as minutes or days ago,
 * measures gaps between two dates in days, hours or minutes, and turns a second count into a
 * clock-style string. The timeStamp2Date overloads chain down to the Date version, which supplies
 * the yyyy-MM-dd HH:mm:ss pattern when none is given. Formatters use the device's default time
 * zone, except twoDateDistance, which pins GMT+08:00 for its fallback date. Each method builds its
 * own SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.ld.dianquan.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /** 一秒的毫秒数 */
    public static final long TIME_SECOND = 1000;

    /** 一分钟的毫秒数 */
    public static final long TIME_MINUTE = 60 * TIME_SECOND;

    /** 一小时的毫秒数 */
    public static final long TIME_HOUR = 60 * TIME_MINUTE;

    /** 一天的毫秒数 */
    public static final long TIME_DAY = 24 * TIME_HOUR;
    /**
     * These match the positions in the array returned by getOverTime: days, hours, minutes,
     * seconds.
     */
    public static final int DAY = 0;
    public static final int HOUR = 1;
    public static final int MINUTE = 2;
    public static final int SECOND = 3;

    /**
     * Timestamp Format yyyy-MM-dd HH:mm:ss.
     * 
     * @param timeStamp
     *            timeStamp
     * @return timeStamp Format
     */
    public static String timeStamp2Date(long timeStamp) {
        return timeStamp2Date(timeStamp, null);
    }

    /**
     * Timestamp format. if format is null, default format is yyyy-MM-dd HH:mm:ss.
     *
     * @param timeStamp
     *            timeStamp
     * @param format
     *            if null, default format is yyyy-MM-dd HH:mm:ss.
     * @return timeStamp format
     */
    public static String timeStamp2Date(long timeStamp, String format) {
        // Zero or negative timestamps give null, so the epoch itself is never formatted.
        if (timeStamp <= 0) {
            return null;
        }

        return timeStamp2Date(new Date(timeStamp), format);
    }

    /**
     * the date format. if format is null, default format is yyyy-MM-dd HH:mm:ss.
     *
     * @param date
     *            the date
     * @return if format is null, default format is yyyy-MM-dd HH:mm:ss.
     */
    public static String timeStamp2Date(Date date, String format) {
        if (date == null) {
            return null;
        }

        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        // A fresh formatter per call means no SimpleDateFormat is shared between threads; a
        // malformed pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * the current date format.
     *
     * @param format
     *            if null, default format is yyyy-MM-dd HH:mm:ss.
     * @return current date format
     */
    public static String timeStamp2Date(String format) {
        return timeStamp2Date(new Date(), format);
    }

    public static String getShowTime(long timeMillen) {
        String resultStr = "";
        Calendar taskInfoCalendar = Calendar.getInstance();
        // The year is read before setTimeInMillis, so it is the current year, and the same
        // Calendar is then reused for the timestamp.
        int year = taskInfoCalendar.get(Calendar.YEAR);

        taskInfoCalendar.setTimeInMillis(timeMillen);
        // A timestamp from another year keeps the year in the output, e.g. "2019-03-05 14:20",
        // while one from this year drops it, e.g. "03-05 14:20".
        if (year != taskInfoCalendar.get(Calendar.YEAR)) {
            resultStr = timeStamp2Date(timeMillen, "yyyy-MM-dd HH:mm");
        } else {
            resultStr = timeStamp2Date(timeMillen, "MM-dd HH:mm");
        }
        return resultStr;
    }

    public String twoDateDistance(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return null;
        }

        // A negative gap (end before start) falls into the seconds branch, e.g. -5000 ms gives
        // "-5秒前".
        long timeLong = endDate.getTime() - startDate.getTime();
        if (timeLong < 60 * 1000) {
            return timeLong / 1000 + "秒前";
        } else if (timeLong < 60 * 60 * 1000) {
            // Each branch truncates: 90,000 ms is at least one minute and under an hour, so 90000
            // / 1000 / 60 gives "1分钟前".
            timeLong = timeLong / 1000 / 60;
            return timeLong + "分钟前";
        } else if (timeLong < 24 * 60 * 60 * 1000) {
            timeLong = timeLong / 60 / 60 / 1000;
            return timeLong + "小时前";
        } else if (timeLong < 7 * 24 * 60 * 60 * 1000) {
            timeLong = timeLong / 1000 / 60 / 60 / 24;
            return timeLong + "天前";
        } else if (timeLong < 4L * 7 * 24 * 60 * 60 * 1000) {
            timeLong = timeLong / 1000 / 60 / 60 / 24 / 7;
            return timeLong + "周前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // Beyond four weeks the start date itself is shown, formatted in GMT+08:00 whatever
            // the device zone.
            return sdf.format(startDate);
        }
    }

    /**
     * Returns whole days, truncated toward zero: a 36-hour gap gives 1, and a bdate before smdate
     * gives a negative count.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Formatting and parsing back at second precision drops the milliseconds from both
            // dates.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            // 1000 * 3600 * 24 is 86,400,000 and fits in int, so the divisor does not overflow.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);

            return Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double daysBetweenHours(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            // The 3600.0 makes the division floating point: a 90-minute gap gives 1.5.
            double between_hours = (time2 - time1) / (1000 * 3600.0);

            return Double.parseDouble(String.valueOf(between_hours));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public static double daysBetweenMinitus(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            // Same floating division in minutes: a 90-second gap gives 1.5.
            double between_min = (time2 - time1) / (1000 * 60.0);

            return Double.parseDouble(String.valueOf(between_min));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public static boolean isToday(Date smdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Compares calendar day strings in the default time zone, so the time of day does not
        // matter.
        String dateStr = sdf.format(smdate);
        return dateStr.equals(sdf.format(new Date()));
    }

    public static String getData(long date) {
        String days = "";
        // A timestamp in the future makes result negative and falls through to "刚刚".
        long result = System.currentTimeMillis() - date;
        // Each test is strictly greater: exactly 60,000 ms still gives "刚刚", and anything over
        // seven days shows the plain date as yyyy-MM-dd.
        if (result > 1000l * 60l * 60l * 24l * 7l) {
            days = timeStamp2Date(date, "yyyy-MM-dd");
            return days;
        } else if (result > 1000l * 60l * 60l * 24l) {
            days = result / (1000l * 60l * 60l * 24l) + "天前";
            return days;
        } else if (result > 1000l * 60l * 60l) {
            days = result / (1000l * 60l * 60l) + "小时前";
            return days;
        } else if (result > 1000l * 60l) {
            days = result / (1000l * 60l) + "分钟前";
            return days;
        } else {
            return "刚刚";
        }
    }

    public static String getHourAndMinute(long measureTime) {
        Date date1 = new Date(measureTime);
        SimpleDateFormat df3 = new SimpleDateFormat("HH:mm");
        String date = df3.format(date1);

        return date;
    }

    public static String showWithoutYear(long measureTime) {
        Date date = new Date(measureTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String showHourMinuteSecond(long measureTime) {
        Date date = new Date(measureTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    public static String showMonthDayHourMinute(long measureTime) {
        Date date = new Date(measureTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
        return sdf.format(date);
    }

    // 判断两个时间戳相减后是否小于1小时
    public static boolean isLessThanOneHour(long time1, long time2) {
        // Integer division truncates, so any gap under 3600 whole seconds gives 0: 3,599,999 ms
        // gives true and 3,600,000 ms gives false; abs makes the order of the two arguments
        // irrelevant.
        long between_hours = Math.abs((time1 - time2) / 1000) / 3600;
        return between_hours <= 0;
    }

    public static long[] getOverTime(long mss) {
        // Splits milliseconds into whole units, e.g. 90,061,000 ms gives 1 day, 1 hour, 1 minute
        // and 1 second.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return new long[]{days,hours,minutes,seconds};
    }

    /**
     *
     * @param count 传入秒数
     * @return
     *      秒
     *      分钟
     *      时分钟
     */
    public static String getTime(int count){
        // Single-digit second counts get a leading zero, e.g. 7 gives "00:07".
        if(count < 10){
            return "00:0" +count;
        }
        if(count < 60){
            return "00:" +count;
        }
        // Under one hour the result is minutes and seconds, each padded to two digits, e.g. 754
        // gives "12:34".
        if (count < 60 * 60){
            int minutes = count / 60;
            //大于60秒
            int second = count - minutes * 60;
            if(minutes < 10){
                //小于10分钟
                if (second < 10){
                    return "0" + minutes + ":0" + second;
                }else {
                    return "0" + minutes + ":" + second;
                }
            }else {
                //不小于10分钟
                if (second < 10){
                    return minutes + ":0" + second;
                }else {
                    return minutes + ":" + second;
                }
            }
        }
        //秒不小于1 小时
        int hour = count / 3600;
        //秒 减去1小时分完 剩余秒数
        int minute = count - hour * 3600;
        //得到分钟
        int sec = minute / 60;
        //减去分钟 得到秒
        int second = minute - sec * 60 ;
        // Here minute holds the seconds left after whole hours and sec the whole minutes: 3725
        // gives hour 1, sec 2, second 5, so "01:02:05"; hours of 100 or more print in full, e.g.
        // 360000 gives "100:00:00".
        if(hour < 10){
            //小时小于10
            if (sec < 10){
                //分钟小于10
                if(second < 10){
                    //秒小于10
                    //padding 0
                    return "0" + hour + ":0" + sec + ":0" + second;
                }else {
                    return "0" + hour + ":0" + sec + ":" + second;
                }
            }else {
                //分钟不小于10
                if(second < 10){
                    //秒小于10
                    //padding 0
                    return "0" + hour + ":" + sec + ":0" + second;
                }else {
                    return "0" + hour + ":" + sec + ":" + second;
                }
            }
        }else {
            //小时不小于10
            if (sec < 10){
                //分钟小于10
                if(second < 10){
                    //秒小于10
                    //padding 0
                    return hour + ":0" + sec + ":0" + second;
                }else {
                    return hour + ":0" + sec + ":" + second;
                }
            }else {
                //分钟不小于10
                if(second < 10){
                    //秒小于10
                    //padding 0
                    return hour + ":" + sec + ":0" + second;
                }else {
                    return hour + ":" + sec + ":" + second;
                }
            }
        }
    }

}

package com.ld.projectcore.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * The number of milliseconds per second
     */
    public final static long TIME_SECOND = 1000;
    /**
     * The number of milliseconds per minute
     */
    public final static long TIME_MINUTE = 60 * TIME_SECOND;
    /**
     * The number of milliseconds per hour
     */
    public final static long TIME_HOUR   = 60 * TIME_MINUTE;
    /**
     * The number of milliseconds per day
     */
    public final static long TIME_DAY    = 24 * TIME_HOUR;

    /**
     * Unit: day
     */
    public final static int DAY    = 0;
    /**
     * Unit: hour
     */
    public final static int HOUR   = 1;
    /**
     * Unit: minute
     */
    public final static int MINUTE = 2;
    /**
     * Unit: second
     */
    public final static int SECOND = 3;

    /**
     * <b>description</b>：Stamp the time into a string based on the default time format<br>
     * @param time The time to be converted
     * @return Converted string
     */
    public static String timeStamp2Date(long time) {
        return timeStamp2Date(time, null);
    }

    /**
     * <b>description</b>：Converts the time to a string according to a custom time format<br>
     * @param time The time to be converted
     * @param format Custom time format
     * @return Converted string
     */
    public static String timeStamp2Date(long time, String format) {
        if (time <= 0) {
            return null;
        }
        return timeStamp2Date(new Date(time), format);
    }

    /**
     * <b>description</b>：Converts the time to a string according to a custom time format<br>
     * @param date The date to be converted
     * @param format Custom time format
     * @return Converted string
     */
    public static String timeStamp2Date(Date date, String format) {
        if (date == null) {
            return null;
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * <b>description</b>：Stamping the current time is converted to a string according to a custom time format<br>
     * @param format Custom time format
     * @return Converted string
     */
    public static String timeStamp2Date(String format) {
        return timeStamp2Date(new Date(), format);
    }

    public static String getShowTime(long timeMillis) {
        //Get the current year
        Calendar curCalendar = Calendar.getInstance();
        int curYear = curCalendar.get(Calendar.YEAR);
        //Get the year stamp
        curCalendar.setTimeInMillis(timeMillis);
        int year = curCalendar.get(Calendar.YEAR);

        if (curYear != year) {
            return DateUtils.timeStamp2Date(timeMillis, "yyyy-MM-dd HH:mm");
        } else {
            return DateUtils.timeStamp2Date(timeMillis, "MM-dd HH:mm");
        }
    }

    /**
     * Calculates the time difference before and after
     *
     * @param oldTime Formerly
     * @param newTime Latter
     * @return The distance time will be displayed, the difference of other more than one unit will not be displayed
     */
    public String twoDateDistance(Date oldTime, Date newTime) {
        if (oldTime == null || newTime == null) {
            return null;
        }
        long time = newTime.getTime() - oldTime.getTime();
        if (time < 60 * 1000) {
            return time / 1000 + "秒前";
        } else if (time < 60 * 60 * 1000) {
            return time / 1000 / 60 + "分钟前";
        } else if (time < 24 * 60 * 60 * 1000) {
            return time / 60 / 60 / 1000 + "小时前";
        } else if (time < 7 * 24 * 60 * 60 * 1000) {
            return time / 1000 / 60 / 60 / 24 + "天前";
        } else if (time < 4L * 7 * 24 * 60 * 60 * 1000) {
            return time / 1000 / 60 / 60 / 24 / 7 + "周前";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); // Set the time zone
            String dateStr = format.format(oldTime);

            return dateStr;
        }
    }

    /**
     * Calculate the number of whole days between the two dates
     *
     * @param one Formerly
     * @param two Latter
     * @return In the two dates is the difference between days
     */
    public static int daysBetween(Date one, Date two) {
        long days = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            one = sdf.parse(sdf.format(one)); // Drop the milliseconds
            two = sdf.parse(sdf.format(two)); // Drop the milliseconds
            Calendar cal = Calendar.getInstance();
            cal.setTime(one);
            long time1 = cal.getTimeInMillis();
            cal.setTime(two);
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);

            days = Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) days;
    }


    /**
     *
     * Convert minutes to days/hours/minutes
     */
    public static String formatNum(long minute) {

        if (minute > 0) {
            //day
            int day = (int) (minute / 24 / 60);
            //Hours
            int h = (int) ((minute - (day * 24 * 60)) / 60);

            if (day > 6) {
                if (h == 0) {
                    return day + "天";
                }
                return day + "天" + h + "小时";
            } else {
                if (day == 0) {
                    //minutes
                    int m = (int) (minute - (h * 60));
                    String str = h + "小时" + m + "分钟";
                    if (h == 0) {
                        str = m + "分钟";
                    }
                    if (m == 0) {
                        str = h + "小时";
                    }
                    return str;
                }
                String str = day + "天" + h + "小时";

                if (day == 0) {
                    str = h + "小时";
                }

                if (h == 0) {
                    str = day + "天";
                }
                return str;
            }
        } else {
            return "设备已过期";
        }
    }

    /**
     * Calculate the number of hours between the two dates
     *
     * @param one Formerly
     * @param two Latter
     * @return In the two dates is the difference in hours
     */
    public static double daysBetweenHours(Date one, Date two) {
        double hour = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            one = sdf.parse(sdf.format(one)); // Drop the milliseconds
            two = sdf.parse(sdf.format(two)); // Drop the milliseconds

            Calendar cal = Calendar.getInstance();
            cal.setTime(one);
            long time1 = cal.getTimeInMillis();
            cal.setTime(two);
            long time2 = cal.getTimeInMillis();
            double between_hours = (time2 - time1) / (1000 * 3600 * 1.0);

            hour = Double.parseDouble(String.valueOf(between_hours));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }


    /**
     * Calculate the number of minutes between the two dates
     *
     * @param one Formerly
     * @param two Latter
     * @return In the two dates is the difference in minutes
     */
    public static double daysBetweenMinitus(Date one, Date two) {
        double minutes = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            one = sdf.parse(sdf.format(one)); // Drop the milliseconds
            two = sdf.parse(sdf.format(two)); // Drop the milliseconds

            Calendar cal = Calendar.getInstance();
            cal.setTime(one);
            long time1 = cal.getTimeInMillis();
            cal.setTime(two);
            long time2 = cal.getTimeInMillis();
            double between_hours = (time2 - time1) / (60 * 1000.00);

            minutes = Double.parseDouble(String.valueOf(between_hours));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * Is it today? : Today is a comparison with today's time stamp
     *
     * @param date Incoming time stamp
     * @return If the time stamp is today, return true, otherwise return false
     */
    public static boolean isToday(Date date) {
        //Create a time format instance
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        //Converts the parameter time format to "yyyy-MM-dd" and compares it with the current date to make a Boolean judgment
        return format1.format(date).toString().equals(format1.format(new Date()).toString());
    }

    public static String getData(long oldTime) {
        long nowTime = System.currentTimeMillis();
        long reduce = nowTime - oldTime;
        if (reduce > TIME_DAY * 7) {
            return timeStamp2Date(oldTime, "yyyy-MM-dd");
        } else if (reduce > TIME_DAY) {
            reduce /= TIME_DAY;
            return reduce + "天前";
        } else if (reduce > TIME_HOUR) {
            reduce /= TIME_HOUR;
            return reduce + "小时前";
        } else if (reduce > TIME_MINUTE) {
            reduce /= TIME_MINUTE;
            return reduce + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static String getHourAndMinute(long timeMillis) {
        Date date = new Date(timeMillis);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        return sdf.format(date);
    }

    public static String showWithoutYear(long timeMillis) {
        SimpleDateFormat time = new SimpleDateFormat("MM-dd HH:mm:ss");

        return time.format(new Date(timeMillis));
    }

    public static String showHourMinuteSecond(long timeMillis) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

        return time.format(new Date(timeMillis));
    }

    public static String showMonthDayHourMinute(long timeMillis) {
        SimpleDateFormat time = new SimpleDateFormat("MM月dd日  HH:mm");

        return time.format(new Date(timeMillis));
    }

    public static boolean isLessThanOneHour(long time1, long time2) {
        long between = Math.abs(time2 - time1) / 1000;
        long hour = between / 3600;

        return hour <= 0;
    }

    public static long[] getOverTime(long timeMillis) {
        long[] longs = new long[4];

        long leftDay = timeMillis % TIME_DAY;
        long leftHour = leftDay % TIME_HOUR;
        long leftMinute = leftHour % TIME_MINUTE;

        longs[0] = timeMillis / TIME_DAY;
        longs[1] = leftDay / TIME_HOUR;
        longs[2] = leftHour / TIME_MINUTE;
        longs[3] = leftMinute / TIME_SECOND;

        return longs;
    }

    public static String getTime(int duration) {
        String time = "00:";
        if (duration < 10) {
            return time + "0" + duration;
        } else if (duration < 60) {
            return time + duration;
        } else if (duration < 3600) {
            int min = duration / 60;
            int remain = duration - min * 60;
            if (min < 10) {
                if (remain < 10) {
                    return "0" + min + ":0" + remain;
                } else {
                    return "0" + min + ":" + remain;
                }
            } else {
                if (remain < 10) {
                    return min + ":0" + remain;
                } else {
                    return min + ":" + remain;
                }
            }
        } else {
            int h = duration / 3600;
            int tempNum = duration - h * 3600;
            int min = tempNum / 60;
            int sec = tempNum - min * 60;
            if (h < 10) {
                if (min < 10) {
                    if (sec < 10) {
                        return "0" + h + ":0" + min + ":0" + sec;
                    } else {
                        return "0" + h + ":0" + min + ":" + sec;
                    }
                } else {
                    if (sec < 10) {
                        return "0" + h + ":" + min + ":0" + sec;
                    } else {
                        return "0" + h + ":" + min + ":" + sec;
                    }
                }
            } else {
                if (min < 10) {
                    if (sec < 10) {
                        return h + ":0" + min + ":0" + sec;
                    } else {
                        return h + ":0" + min + ":" + sec;
                    }
                } else {
                    if (sec < 10) {
                        return h + ":" + min + ":0" + sec;
                    } else {
                        return h + ":" + min + ":" + sec;
                    }
                }
            }
        }
    }

}

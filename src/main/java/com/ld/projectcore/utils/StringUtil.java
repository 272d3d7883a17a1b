/*
 * Two formatting helpers with no shared state. byteToMB turns a byte count into a two-decimal
 * string in GB, MB or KB using powers of 1024. getTimeInterval turns a yyyy-MM-dd HH:mm:ss
 * timestamp into a Chinese relative label such as today, yesterday or N days ago, followed by the
 * HH:mm time.
 */
package com.ld.projectcore.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串相关操作类
 */
public class StringUtil {

    /**
     * 将byte转化为合适单位的字符串
     * @param bytes byte
     * @return 字符串
     */
    public static String byteToMB(long bytes){
        String dataString;
        // The pattern rounds to two decimals; the decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        long gb = 1024 * 1024 * 1024;
        long mb = 1024 * 1024;
        long kb = 1024;
        // Thresholds are checked from largest to smallest, e.g. 1,572,864 bytes reaches the MB
        // branch and gives 1572864 / 1048576 = "1.50 MB".
        if (bytes >= gb){
            dataString = decimalFormat.format((float) bytes / gb) + " GB";
        }else if (bytes >= mb){
            long a = bytes / mb;
            dataString = decimalFormat.format((float) bytes / mb) + " MB";
        }else if (bytes > kb){
            long a = bytes / kb;
            dataString = decimalFormat.format((float) bytes / kb) + " KB";
        }else {
            // Below the KB branch the raw count is printed as an integer, with no decimals.
            dataString = String.format("%d B", bytes);
        }
        return dataString;
    }

    /**
     * 根据时间转换成时间间隔
     * @param timeStr 2017-12-29 02:01:10
     * @return 今天 02:01 // 昨天 02:01 // 前天 ... // x天前 ... // x月前 // x年前 ...
     */
    public static String getTimeInterval(String timeStr) {
        String result = "";
        // These formatters and the Calendar objects use the default time zone, so the input string
        // is read as local time.
        DateFormat formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat hmsFormat = new SimpleDateFormat("HH:mm");
        try {
            // A string that does not parse lands in the catch, and the method returns the empty
            // string.
            Date parse = formatBuilder.parse(timeStr);
            // Whole days elapsed, truncated toward zero: 23 hours gives 0 and 49 hours gives 2.
            long time = (date.getTime() - parse.getTime()) / (1000 * 60 * 60 * 24);

            Calendar curCal = Calendar.getInstance();
            curCal.setTime(date);

            Calendar incCal = Calendar.getInstance();
            incCal.setTime(parse);

            int curYear = curCal.get(Calendar.YEAR);
            int curMonth = curCal.get(Calendar.MONTH);

            int incYear = incCal.get(Calendar.YEAR);
            int incMonth = incCal.get(Calendar.MONTH);

            int yearInterval = curYear - incYear;
            // Months counted across years, e.g. March of one year to January of the next gives 12
            // + 0 - 2 = 10.
            int monthInterval = curYear * 12 + curMonth - incYear * 12 - incMonth;

            // Truncation also maps timestamps up to just under one day in the future to 0, so they
            // enter this branch.
            if (time >= 0) {
                String curYmd = ymdFormat.format(date);
                String incYmd = ymdFormat.format(parse);
                // Zero full days, a different calendar date and a past time means the time was before
                // midnight, so it counts as yesterday.
                if (time == 0){
                    if (curYmd.equals(incYmd)){
                        result = "今天 " + hmsFormat.format(parse);
                    }else if (parse.before(date)){
                        result = "昨天 " + hmsFormat.format(parse);
                    }
                }else {
                    // Example: now is 10:00 on the 3rd and the input is 09:00 on the 1st, 2 days 1
                    // hour apart, so time is 2 and the result is "前天 09:00".
                    if (time == 1){
                        result = "昨天 " + hmsFormat.format(parse);
                    }else if (time == 2){
                        result = "前天 " + hmsFormat.format(parse);
                    }else {
                        result = time + "天前 " + hmsFormat.format(parse);
                    }
                }
            }
            else if (monthInterval > 0) {
                result = monthInterval + "月前 " + hmsFormat.format(parse);
            }
            else if (yearInterval > 0) {
                result = yearInterval + "年前 " + hmsFormat.format(parse);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}

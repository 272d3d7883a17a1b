package com.ld.projectcore.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtils {

    /**
     * 格式化存储空间
     */
    public static String formatSize(long storage) {
        String str = "";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Thresholds use binary units, so 1536 bytes gives "1.50 KB". Exactly 1024 bytes takes the
        // last branch and shows "1024 B" because the KB test is strict.
        if (storage >= 1024 * 1024 * 1024) {
            str = decimalFormat.format((float) storage / (1024 * 1024 * 1024)) + " GB";
        } else if (storage >= 1024 * 1024) {
            long m = storage / (1024 * 1024);
            str = decimalFormat.format((float) storage / (1024 * 1024)) + " MB";
        } else if (storage > 1024) {
            long k = storage / 1024;
            str = decimalFormat.format((float) storage / 1024) + " KB";
        } else {
            str = String.format("%d B", storage);
        }

        return str;
    }

    /**
     * 格式化时间
     */
    public static String formatRelativeTime(String time) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");


        String result = "";
        try {
            Date now = sdf.parse(time);
            long l = nowDate.getTime() - now.getTime();
            // days counts whole 24-hour spans, so 23 hours ago is 0. That is why the date strings
            // are compared to split today from yesterday; a future time on the next date is
            // neither.
            long days = l / (1000 * 60 * 60 * 24);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowDate);

            Calendar now2 = Calendar.getInstance();
            now2.setTime(now);

            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH);

            int nowYear2 = now2.get(Calendar.YEAR);
            int nowMonth2 = now2.get(Calendar.MONTH);

            int yearTemp = nowYear - nowYear2;
            // month is the month gap plus 12. Last year's November seen in this year's March gives
            // 3 + 12 - 10 = 5, which is "5月前" when the year gap is 1.
            int month = (nowMonth + 12) - nowMonth2;
            if (yearTemp > 0) {
                if (month < 12 && yearTemp - 1 == 0) {
                    result = month + "月前 " + sdfTime.format(now);
                } else {
                    if (month < 12) {
                        result = (yearTemp - 1) + "年前 " + sdfTime.format(now);
                    } else {
                        result = yearTemp + "年前 " + sdfTime.format(now);
                    }
                }
            } else {
                // Same or a later year: in the same year month is 12 + gap, so it exceeds 12 only
                // for a past month. With a current month, month is 12 and the code falls
                // through to day counting.
                if (yearTemp == 0 && month > 12) {
                    result = (month - 12) + "月前 " + sdfTime.format(now);
                } else {
                    if (days >= 0) {
                        String nowDateStr2 = sdfDate.format(nowDate);
                        String nowDateStr = sdfDate.format(now);
                        if (days == 0) {
                            if (nowDateStr2.equals(nowDateStr)) {
                                result = "今天 " + sdfTime.format(now);
                            } else if (now.before(nowDate)) {
                                result = "昨天 " + sdfTime.format(now);
                            }
                        } else if (days == 1) {
                            result = "昨天 " + sdfTime.format(now);
                        } else if (days == 2) {
                            result = "前天 " + sdfTime.format(now);
                        } else {
                            result = days + "天前 " + sdfTime.format(now);
                        }
                    }
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Accepts only ASCII digits after trimming, so " 42 " passes but "-1" and "4.2" do not. The
     * result may still overflow an int.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.trim().matches("\\d+");
    }

}

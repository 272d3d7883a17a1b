/*
 * Converts price strings between cents and yuan and builds a display string for a cent amount. The
 * numeric converters return an empty string when parsing fails, instead of throwing.
 */
package com.ld.pay.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

public class PriceFormat {
    /**
     * Whole amounts drop their decimals: "1200" becomes "12.00" and then "12". Other amounts keep
     * two decimals and draw the last two digits at half size, so "1250" shows "12.50" with a
     * smaller "50". An empty conversion falls through to an empty SpannableString.
     */
    public static SpannableString formatPriceSpannable(String price) {
        String temp = centsToYuan(price);
        try {
            if (!temp.equals("") && temp.contains(".") && temp.length() > 3 && temp.substring(temp.length() - 2, temp.length()).contains("00")) {
                return new SpannableString("" + Integer.parseInt(temp.substring(0, temp.length() - 3)));
            } else if (temp.contains(".")) {
                SpannableString sPrice = new SpannableString(temp);
                sPrice.setSpan(new RelativeSizeSpan(0.5f), temp.length() - 2, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sPrice;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString(temp);
    }
    public static String centsToYuan(String cents) {
        try {
            // Example: "1250" becomes 12.5f and then "12.50".
            return String.format("%.2f", Integer.valueOf(cents) / 100f);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String yuanToCents(String yuan) {
        try {
            // BigDecimal keeps the multiplication exact; "12.5" gives "1250.00".
            return String.format("%.2f", new BigDecimal(yuan).multiply(BigDecimal.valueOf(100)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String centsToWholeYuan(String cents){
        try {
            // Integer division truncates, so "1299" gives "12".
            return String.valueOf(Integer.valueOf(cents)/100);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String centsToWholeYuanAlt(String cents){
        try {
            // Same truncating division as centsToWholeYuan.
            return String.valueOf(Integer.valueOf(cents)/100);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String passThrough(String string){
            return string;
    }
}

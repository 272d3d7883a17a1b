/*
 * Formats a KB count as a K/M/G string, and converts between dp and pixels using the display
 * density.
 */
package com.ld.sdk.common.util;

import android.content.Context;

import java.text.DecimalFormat;

public class DimensionUtil {
    /**
     * 大小单位转换
     *
     * @param size 大小(KB)
     * @return 转换后的大小(G/M/K)
     */
    public static String convertSize2String(int size) {
        // 单位进制
        int minUnit = 1024;
        // 小数点后最多两位
        DecimalFormat df = new DecimalFormat("#.##");
        String strSize;
        // Integer division picks the unit: 1536 KB gives 1536/1024 = 1 and 1536/1048576 = 0, so it
        // prints 1.5M, while 500 KB stays 500K.
        if (size / minUnit < 1) {
            strSize = size + "K";
        } else if (size / (minUnit * minUnit) < 1) { // 不小于1M时单位转为M
            strSize = df.format(size * 1.0 / minUnit) + "M";
        } else if (size / (minUnit * minUnit * minUnit) < 1) { // 不小于1G时单位转为G
            strSize = df.format(size * 1.0 / (minUnit * minUnit)) + "G";
        } else {
            strSize = df.format(size * 1.0 * minUnit / (minUnit * minUnit * minUnit)) + "G";
        }
        return strSize;
    }

    public static int dip2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 1.5, 3 dp gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 1.5, 5 px gives 3.33 + 0.5 = 3.83, which is truncated to 3 dp.
        return (int) (px / scale + 0.5f);
    }


}

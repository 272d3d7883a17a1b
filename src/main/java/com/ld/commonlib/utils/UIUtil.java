/*
 * Converts dp to px using the context's display density. The int and float overloads widen to the
 * double version, which rounds half up. For example, 1.5 dp at density 3 gives 4.5 + 0.5 = 5,
 * while dip2pxForFloat keeps 4.5 unrounded.
 */
package com.ld.commonlib.utils;

import android.content.Context;

/**
 * Dimension helpers of the game library.
 */
public class UIUtil {

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (double) dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dip2px(context, (double) dpValue);
    }

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static float dip2pxForFloat(Context context, int dpValue) {
        return dip2pxForFloat(context, (float) dpValue);
    }

    public static float dip2pxForFloat(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }
}

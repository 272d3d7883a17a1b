/*
 * Converts dp to pixels through the display density, rounding to nearest by adding 0.5 before
 * truncating, and returns the screen width in pixels.
 */
package net.lucode.hackware.gamemodel.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Converts between dp, sp and pixels with the application's display metrics, and reads the screen
 * width and the status bar height.
 */
package com.ld.projectcore.utils;

import android.content.Context;
import android.content.res.Resources;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * Unit conversions and screen sizes from the app's display metrics.
 */
public class DisplayUtils2 {

    private static Resources res() {
        return BaseApplication.getsInstance().getResources();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * res().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / res().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * res().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        int id = res().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform has no such dimension.
        return id > 0 ? res().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarSize() {
        return getStatusBarHeight();
    }
}

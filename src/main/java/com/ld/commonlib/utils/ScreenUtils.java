package com.ld.commonlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** Width and height of the screen in px. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

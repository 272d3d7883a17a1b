package com.ld.commonlib.utils;

import android.graphics.Color;

public class ColorUtils {

    /** The colour at the given opacity in percent (0 to 100). */
    public static int argbColor(int color, int alphaPercent) {
        return Color.argb(alphaPercent * 255 / 100, Color.red(color), Color.green(color), Color.blue(color));
    }
}

/*
 * Holds process-wide display densities. init stores the starting density and scaled density as the
 * current values, the originals and the auto-click pair. adjustFromLand rescales only the
 * auto-click pair, and only on an emulator, using getRatio. adjustFromPort restores every value
 * from the saved originals. init must run first, because the originals start at zero.
 */
package com.ld.commonlib.utils;

import android.content.res.Resources;

public class GameDisplayUtils {
    public static float density;
    public static float scaleDensity;
    private static float originalDensity;
    private static float originalScaleDensity;
    public static float autoClickDensity;
    public static float autoCLickScaleDensity;

    public static void init(float density, float scaleDensity) {
        GameDisplayUtils.density = density;
        GameDisplayUtils.scaleDensity = scaleDensity;
        GameDisplayUtils.originalDensity = density;
        GameDisplayUtils.originalScaleDensity = scaleDensity;
        autoClickDensity = density;
        autoCLickScaleDensity = scaleDensity;
    }

    /**
     * A real device gets 1. On an emulator, a screen 1280 px wide or narrower gets 0.70, and a
     * wider one gets height / width, e.g. 1080 / 1920 = 0.5625.
     */
    public static float getRatio() {
        float ratio = 1f;
        if (DeviceUtils.isEmulator()) {
            if (Resources.getSystem().getDisplayMetrics().widthPixels <= 1280) {
                ratio = 0.70f;
            } else {
                ratio = Resources.getSystem().getDisplayMetrics().heightPixels / (float) Resources.getSystem().getDisplayMetrics().widthPixels;
            }
        }
        return ratio;
    }
    public static void adjustFromLand() {
        if (DeviceUtils.isEmulator()) {
            autoClickDensity = originalDensity * getRatio();
            autoCLickScaleDensity = originalDensity * getRatio();
        }
    }

    public static void adjustFromPort() {
        density = originalDensity;
        scaleDensity = originalScaleDensity;
        autoClickDensity = density;
        autoCLickScaleDensity = scaleDensity;
    }
}

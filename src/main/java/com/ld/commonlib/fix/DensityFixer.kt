package com.ld.commonlib.fix

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics

/**
 * @Describe 屏幕密度出现异常时，用保存的值恢复
 */

object DensityFixer {
    @JvmField
    var density = 0f
    @JvmField
    var scaledDensity = 0f
    @JvmField
    var densityDpi = 0
    @JvmField
    var xdpi = 0f
    @JvmField
    var ydpi = 0f
    /**
     * Call once with a known-good metrics object; until then every saved field is zero.
     */
    fun init(displayMetrics: DisplayMetrics) {
        density = displayMetrics.density
        scaledDensity = displayMetrics.scaledDensity
        densityDpi = displayMetrics.densityDpi
        xdpi = displayMetrics.xdpi
        ydpi = displayMetrics.ydpi
    }

    @JvmStatic
    fun apply(context: Context) {
        // Only shrinks an inflated density; a lower current density is left unchanged.
        if (context.resources.displayMetrics.density > density) {
            context.resources.displayMetrics.density = density
            context.resources.displayMetrics.scaledDensity = scaledDensity
            context.resources.displayMetrics.densityDpi = densityDpi
            context.resources.displayMetrics.xdpi = xdpi
            context.resources.displayMetrics.ydpi = ydpi
        }
    }

    /**
     * Milliseconds before the second write in apply(savedMetrics).
     */
    const val DELAY_TIME = 200L

    @JvmStatic
    fun apply(savedMetrics: DisplayMetrics) {
        // Writes the system-wide metrics object in place, affecting every reader of
        // Resources.getSystem().
        val appDm = Resources.getSystem().displayMetrics
        appDm.density = savedMetrics.density
        appDm.densityDpi = savedMetrics.densityDpi
        appDm.scaledDensity = savedMetrics.scaledDensity
        appDm.xdpi = savedMetrics.xdpi
        appDm.ydpi = savedMetrics.ydpi
        // Writes again after 200 ms so a change made after the first write is overwritten.
        Handler(Looper.getMainLooper()).postDelayed({
            appDm.density = savedMetrics.density
            appDm.densityDpi = savedMetrics.densityDpi
            appDm.scaledDensity = savedMetrics.scaledDensity
            appDm.xdpi = savedMetrics.xdpi
            appDm.ydpi = savedMetrics.ydpi
        }, DELAY_TIME)
    }
}

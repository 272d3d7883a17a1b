package com.ld.architecture.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a translucent
 * activity with a fixed orientation; these helpers drop the fixed orientation for such activities.
 */
object ScreenOrientationUtils {

    /** True when the activity's theme is translucent or floating and its orientation is fixed. */
    @JvmStatic
    fun canFixOrientation(activity: Activity): Boolean =
        isTranslucentOrFloating(activity) && activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /** Sets the orientation to unspecified; false when the activity info could not be changed. */
    @JvmStatic
    fun fixOrientation(activity: Activity): Boolean = try {
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        true
    } catch (e: Exception) {
        false
    }

    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        val attrs: TypedArray = activity.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
        )
        val result = attrs.getBoolean(0, false) || attrs.getBoolean(1, false)
        attrs.recycle()
        return result
    }
}

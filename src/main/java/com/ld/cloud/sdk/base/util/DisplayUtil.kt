/*
 * Converts dp to pixels with the screen density, so 10 dp at density 3 is 30 px, and reads the
 * screen width.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context

object DisplayUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}

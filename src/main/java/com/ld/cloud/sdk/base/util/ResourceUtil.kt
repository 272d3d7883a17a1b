/*
 * Resolves string resources, spreading the varargs into Context.getString so format placeholders
 * get filled.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import androidx.annotation.StringRes

object ResourceUtil {
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        context.getString(resId, *formatArgs)

    @JvmStatic
    fun string(context: Context, @StringRes resId: Int): String = context.getString(resId)
}

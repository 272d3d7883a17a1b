/*
 * Returns the external cache path, or the internal cache path when external is unavailable.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context

object FileUtils {
    @JvmStatic
    fun getCachePath(context: Context): String = (context.externalCacheDir ?: context.cacheDir).absolutePath
}

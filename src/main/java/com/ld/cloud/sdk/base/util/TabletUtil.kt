/*
 * Treats the large and extra-large screen size classes as tablets by masking the size bits of
 * screenLayout.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.content.res.Configuration

object TabletUtil {
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

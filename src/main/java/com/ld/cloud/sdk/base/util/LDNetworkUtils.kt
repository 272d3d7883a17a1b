/*
 * Reports connectivity from the active network; a missing ConnectivityManager or no active network
 * gives false.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.net.ConnectivityManager

object LDNetworkUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}

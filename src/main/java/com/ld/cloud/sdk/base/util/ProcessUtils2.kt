/*
 * Finds this process's name by matching its pid among the running processes; null when the service
 * or a match is missing.
 */
package com.ld.cloud.sdk.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtils2 {
    @JvmStatic
    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return null
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}

/*
 * Stores boolean flags in a private preferences file. Each getInstance or getPrefs call builds a
 * new wrapper, but Android caches the preferences object per file name, so all wrappers share the
 * same data.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 网盘 SDK 的本地开关存储
 */
class PrefsUtils private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("ld_cloud_drive", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    /**
     * apply writes to disk in the background.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun saveBoolean(key: String, value: Boolean) = putBoolean(key, value)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = PrefsUtils(context)

        @JvmStatic
        fun getPrefs(context: Context) = PrefsUtils(context)
    }
}

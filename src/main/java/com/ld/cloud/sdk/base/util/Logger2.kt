/*
 * Writes messages under one tag. Null messages log as the text "null", and d and debug both log at
 * debug level.
 */
package com.ld.cloud.sdk.base.util

import android.util.Log

object Logger2 {
    private const val TAG = "LDCloudDrive"

    @JvmStatic
    fun log(message: String?) = Log.i(TAG, message ?: "null")

    @JvmStatic
    fun d(message: String?) = Log.d(TAG, message ?: "null")

    @JvmStatic
    fun debug(message: String?) = Log.d(TAG, message ?: "null")

    @JvmStatic
    fun error(message: String?) = Log.e(TAG, message ?: "null")
}

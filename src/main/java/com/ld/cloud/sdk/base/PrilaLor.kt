/*
 * Keeps the process-wide application context that other SDK code fetches, and exposes the SDK
 * version string.
 */
package com.ld.cloud.sdk.base

import android.content.Context
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.util.Logger2

object PrilaLor {
    private var appContext: Context? = null

    @Synchronized
    @JvmStatic
    fun init(context: Context?) {
        if (context == null) {
            Logger2.log("Context not allow null")
            throw IllegalArgumentException(Unit.toString())
        }
        // Stores the application context rather than the caller's context, so an Activity passed
        // in is not retained.
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getAppContext(): Context {
        // Throws LDException until init has run.
        return appContext ?: throw LDException("PrilaLor application not init")
    }

    @JvmStatic
    fun getApplicationContext(): Context = getAppContext()

    @JvmStatic
    val sdkVersion: String
        get() {
            return SdkVersion.VERSION_NAME
        }
}

package com.ld.architecture.utils

import android.content.Context

/**
 * The application context for the architecture's utilities.
 */
object AppContextHolder {
    fun getContext(): Context = AppGlobals.getApplication()
}

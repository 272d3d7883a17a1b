/*
 * Top-level application property, resolved through AppGlobals.getApplication on first read and
 * cached even if AppGlobals later swaps its value.
 */
package com.ld.architecture.utils

import android.app.Application

/**
 * - Description    application的延迟加载，获取此对象时才初始化
 */
private val applicationLazy = lazy {
    AppGlobals.getApplication()
}

val application: Application get() = applicationLazy.value

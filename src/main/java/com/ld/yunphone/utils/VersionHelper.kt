package com.ld.yunphone.utils

import com.blankj.utilcode.util.AppUtils

/** The version an uploaded apk shows: V and its version name. */
object VersionHelper {
    fun getVersion(info: AppUtils.AppInfo?): String? = info?.versionName?.let { "V$it" }
}

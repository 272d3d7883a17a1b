/*
 * Reads an APK file's details through ApkUtils by its absolute path; null when unreadable.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import java.io.File

object ApkParser {
    @JvmStatic
    fun parse(context: Context, file: File): ApkUtils.ApkInfo? = ApkUtils.getApkInfo(file.absolutePath)
}

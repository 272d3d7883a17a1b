/*
 * Lowercases MD5 text and left-pads it with zeros to 32 characters, so "ABC" becomes 29 zeros then
 * "abc". It also fetches the current Application by reflection, giving null on any failure.
 */
package com.ld.cloud.sdk.base.util

import android.annotation.SuppressLint
import android.content.Context

object Md5Helper {
    /** 补齐丢失的前导 0, 得到 32 位小写 md5 */
    @JvmStatic
    fun fixMd5(md5: String?): String? = md5?.lowercase()?.padStart(32, '0')

    /** ContentProvider 拿不到 context 时, 取当前进程的 Application */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getFallbackContext(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: Exception) {
        null
    }
}

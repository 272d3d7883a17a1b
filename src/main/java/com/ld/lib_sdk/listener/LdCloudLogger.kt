/*
 * Receives every SDK log line with its level and prefixed tag.
 */
package com.ld.lib_sdk.listener

import com.ld.lib_sdk.bean.LdCloudLogLevel

/**
 * 日志监听器
 */
fun interface LdCloudLogger {
    fun onLog(level: LdCloudLogLevel, tag: String, message: String)
}

/*
 * Forwards log messages at five levels to the logger held by the LDCloudSDK singleton, prefixing
 * each tag with a base tag. Every method looks up the singleton on each call, so a logger set or
 * replaced later takes effect at once. When no logger is set, the safe call drops the message.
 */
package com.ld.lib_sdk.log

import com.ld.lib_sdk.LDCloudSDK
import com.ld.lib_sdk.bean.LdCloudLogLevel

/**
 * 日志工具
 * 提供五个级别的日志输出方法
 * 所有日志输出都会经过 [LDCloudSDK#ldCloudLogger] 回调
 */
object LdCLoudLog {

    /**
     * Example: tag DeviceConnectManager becomes ld-ex-DeviceConnectManager.
     */
    private const val BASE_TAG = "ld-ex"

    fun v(tag: String, message: String) {
        LDCloudSDK.getInstance().ldCloudLogger?.onLog(LdCloudLogLevel.VERBOSE, "$BASE_TAG-$tag", message)
    }

    fun d(tag: String, message: String) {
        LDCloudSDK.getInstance().ldCloudLogger?.onLog(LdCloudLogLevel.DEBUG, "$BASE_TAG-$tag", message)
    }

    fun i(tag: String, message: String) {
        LDCloudSDK.getInstance().ldCloudLogger?.onLog(LdCloudLogLevel.INFO, "$BASE_TAG-$tag", message)
    }

    fun w(tag: String, message: String) {
        LDCloudSDK.getInstance().ldCloudLogger?.onLog(LdCloudLogLevel.WARN, "$BASE_TAG-$tag", message)
    }

    fun e(tag: String, message: String) {
        LDCloudSDK.getInstance().ldCloudLogger?.onLog(LdCloudLogLevel.ERROR, "$BASE_TAG-$tag", message)
    }
}

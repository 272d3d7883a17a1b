/*
 * Holds the app's channel IDs as a lazily created singleton. The first getInstance call builds it,
 * and its init reads Walle channel info from the app context. isEnabled returns false
 * unconditionally.
 */
package com.ld.cloud.sdk.drive.utils

import com.ld.cloud.sdk.base.PrilaLor
import com.meituan.android.walle.WalleChannelReader

/**
 * 渠道相关配置
 */
class ChannelConfig private constructor() {
    companion object {
        /**
         * 是否开启多渠道
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            return false
        }

        @Volatile
        private lateinit var instance: ChannelConfig

        @JvmStatic
        fun getInstance(): ChannelConfig {
            if (!::instance.isInitialized) {
                // Double-checked locking: the outer check skips the lock once the instance exists,
                // and the inner check stops two racing threads from each building one.
                synchronized(this) { if (!::instance.isInitialized) instance = ChannelConfig() }
            }
            return instance
        }

        /**
         * 默认渠道ID
         */
        const val DEFAULT_CHANNEL_ID = "10100"

        /**
         * 默认SUN渠道ID
         */
        const val DEFAULT_SUN_CHANNEL_ID = "10131"
    }

    /**
     * 渠道ID
     */
    var channelId: String

    /**
     * SUN渠道ID
     */
    var sunChannelId: String

    init {
        val channelInfo = WalleChannelReader.getChannelInfo(PrilaLor.getAppContext())
        val sp = channelInfo?.extraInfo
        // A null channel info, a null extra map or a missing key each falls back to the default
        // ID.
        channelId = sp?.get("CHANNEL_ID") ?: DEFAULT_CHANNEL_ID
        sunChannelId = sp?.get("SUN_CHANNEL_ID") ?: DEFAULT_SUN_CHANNEL_ID
    }
}

/*
 * Process-wide holder of the SDK configuration and the shared OkHttp client. The configuration
 * lives in a static field set by init or setConfig. Every instance property reads through that
 * field and falls back to a fixed default while it is null. The client is built lazily on first
 * access, so init must run before then, or its interceptors and connect timeout are never applied.
 * notifyPush forwards push events to the event bus.
 */
package com.ld.cloud.sdk.base.net

import com.ld.cloud.sdk.base.LDConfig
import com.ld.cloud.sdk.base.bus.EventBus
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.bean.NotifyPushBean
import com.ld.cloud.sdk.base.internal.CloudDiskCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.net.logging.HttpLogger
import com.ld.cloud.sdk.base.net.logging.Level
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class CloudSdk private constructor() {
    /**
     * Configured application interceptors are added first, then a network interceptor that logs
     * full bodies. The connect timeout comes from config or from the companion's connectTimeout,
     * 30 s by default, and the read timeout is fixed at 120 s.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            config?.interceptors?.forEach {
                addInterceptor(it)
            }

            addNetworkInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })

            connectTimeout((config?.connectTimeout ?: CloudSdk.connectTimeout).toLong(), TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
        }.build()
    }

    private fun createLogger(): HttpLogger {
        return HttpLogger.Builder()
            .enabled(getInstance().isEnabled) // 功能开关
            .level(Level.BASIC)  // 日志等级
            .indent(4)
            .requestTag("request") // 请求标签
            .responseTag("response") // 响应标签
            .build()
    }

    val isEnabled: Boolean
        get() = false

    companion object {
        const val SUCCESS_CODE = 0
        const val TOKEN_INVALID_CODE = -3
        const val EMPTY_VALUE = ""
        @JvmField
        var config: LDConfig? = null
        var connectTimeout = 30
        const val READ_TIMEOUT = 120
        /**
         * Read once when the companion loads, from the backend.url system property, with a
         * built-in fallback.
         */
        val DEFAULT_BASE_URL = System.getProperty("backend.url", "https://api.example/")
        var cachedString = ""

        @Volatile
        private var sInstance: CloudSdk? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CloudSdk {
            // The method is synchronized, so concurrent first calls still create a single
            // instance.
            return sInstance ?: run {
                sInstance = CloudSdk()
                sInstance!!
            }
        }

        @get:JvmName("instanceOf")
        val instance: CloudSdk
            get() = getInstance()

        @JvmStatic
        fun init(config: LDConfig) {
            this.config = config
        }

        @JvmStatic
        fun setConfig(config: LDConfig) = init(config)
    }

    val config: LDConfig?
        get() = Companion.config

    /**
     * Unlike the other properties, this one has no default: it throws LDException when config or
     * its baseUrl is null.
     */
    val baseUrl: String
        get() {
            return config?.baseUrl
                ?: throw LDException("Set by calling LDConfig.Builder().setBaseUrl  in Application onCreate()")
        }

    /**
     * While no config is set, the setter does nothing and the getter keeps returning an empty
     * string.
     */
    var userId: String
        get() = config?.userId ?: EMPTY_VALUE
        set(userId) {
            config?.userId = (userId)
        }
    var token: String
        get() = config?.token ?: EMPTY_VALUE
        set(token) {
            config?.token = (token)
        }
    val succeedCode: Int
        get() = config?.succeedCode ?: SUCCESS_CODE
    val tokenInvalidCode: Int
        get() = config?.tokenInvalidCode ?: TOKEN_INVALID_CODE
    val faceBookUrl: String
        get() = config?.faceBookUrl ?: EMPTY_VALUE
    val callback: CloudDiskCallback?
        get() = config?.ldCloudSdkCallback
    val driveType: LDDriveType
        get() = config?.ldDriveType ?: LDDriveType.LD_YUN_APP

    val notificationIcon: Int?
        get() = config?.notificationIcon

    fun notifyPush(type: Int, userId: String?, name: String?) {
        EventBus.getInstance().post("event_notify_push", NotifyPushBean(type, userId, name))
    }
}

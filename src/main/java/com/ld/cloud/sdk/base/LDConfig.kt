/*
 * Holds the network and drive settings the SDK reads, such as base address, credentials, response
 * codes, interceptors and the host callback. Values are gathered on the nested Builder through
 * chainable setters and turned into an LDConfig by build(). The Builder(LDConfig) constructor goes
 * the other way, so an existing config can be changed and rebuilt. Choosing a drive type also
 * rewrites the base address, so the order of setter calls decides which address wins.
 */
package com.ld.cloud.sdk.base

import android.app.Application
import androidx.annotation.RawRes
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.internal.CloudDiskCallback
import com.ld.cloud.sdk.base.net.CloudSdk
import okhttp3.Interceptor

/**
 * 网络配置
 * 配置项
 * baseUrl
 * userId
 * token
 * connectTimeout
 * succeedCode
 * tokenInvalidCode
 */
class LDConfig(builder: Builder) {

    @get:JvmName("baseUrl") val baseUrl: String? = builder.baseUrl //基地址
    /**
     * userId and token are var, unlike the other properties, so they can be updated on a built
     * config without rebuilding it.
     */
    var userId: String? = builder.userId
    var token: String? = builder.token
    @get:JvmName("connectTimeout") val connectTimeout: Int = builder.connectTimeout //连接超时时间
    @get:JvmName("succeedCode") val succeedCode: Int = builder.succeedCode //请求成功返回码
    @get:JvmName("tokenInvalidCode") val tokenInvalidCode: Int = builder.tokenInvalidCode //Token失效返回码
    /**
     * This is the builder's own list, not a copy, so interceptors added to the same Builder after
     * build() also appear here.
     */
    @get:JvmName("interceptors") val interceptors: MutableList<Interceptor> = builder.interceptors
    @get:JvmName("ldDriveType") val ldDriveType: LDDriveType = builder.ldDriveType // 网盘类型
    @get:JvmName("ldCloudSdkCallback") val ldCloudSdkCallback: CloudDiskCallback? = builder.ldCloudSdkCallback// 网盘回调
    @get:JvmName("faceBookUrl") val faceBookUrl: String? = builder.faceBookUrl //Facebook地址
    @get:JvmName("notificationIcon") val notificationIcon: Int? = builder.notificationIcon //通知顶部icon

    class Builder() {

        var baseUrl: String? = null //基地址
        var userId: String? = null
        var token: String? = null
        /**
         * Read from CloudSdk.connectTimeout when the Builder is created, so a later change there
         * does not reach builders that already exist.
         */
        var connectTimeout: Int = CloudSdk.connectTimeout //连接超时时间
        var succeedCode: Int = 0 // 请求成功返回码
        var tokenInvalidCode: Int = -3 // Token失效返回码
        /**
         * The default drive type does not set an address: baseUrl stays null unless ldDriveType()
         * or baseUrl() is called, because only the setter derives an address.
         */
        var ldDriveType: LDDriveType = LDDriveType.LD_YUN_APP // 网盘类型
        val interceptors = mutableListOf<Interceptor>()
        var ldCloudSdkCallback: CloudDiskCallback? = null  //网盘回调
        var faceBookUrl: String? = null //Facebook地址
        var notificationIcon: Int? = null //通知顶部icon

        //Kotlin辅助构造方法
        constructor(netConfig: LDConfig) : this() {
            //必须包含其唯一构造或者其它辅助构造
            this.baseUrl = netConfig.baseUrl
            this.userId = netConfig.userId
            this.token = netConfig.token
            this.faceBookUrl = netConfig.faceBookUrl
            this.notificationIcon = netConfig.notificationIcon
            this.connectTimeout = netConfig.connectTimeout
            this.succeedCode = netConfig.succeedCode
            this.tokenInvalidCode = netConfig.tokenInvalidCode
            // addAll copies into this builder's new list, so the rebuilt config does not share the
            // source config's list.
            this.interceptors.addAll(netConfig.interceptors)
            // Assigned directly rather than through ldDriveType(), so the copied baseUrl is not
            // overwritten by the drive type's default address.
            this.ldDriveType = netConfig.ldDriveType
            this.ldCloudSdkCallback = netConfig.ldCloudSdkCallback
        }

        private fun withBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        //根据不同的driveType，设置baseUrl
        private fun baseUrlFor(ldDriveType: LDDriveType): Builder {
            // LD_YUN_APP and LD_CLOUD read the JVM system property backend.url and fall back to a
            // built-in address for each type; LD_XD_CLOUD always uses CloudSdk.DEFAULT_BASE_URL
            // and ignores the property.
            this.baseUrl = when (ldDriveType) {
                LDDriveType.LD_YUN_APP -> {
                    System.getProperty("backend.url", "https://drive-app.example/")
                }
                LDDriveType.LD_XD_CLOUD -> {
                    CloudSdk.DEFAULT_BASE_URL
                }
                LDDriveType.LD_CLOUD -> {
                    System.getProperty("backend.url", "https://drive-cloud.example/")
                }
            }
            return this
        }

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun userId(userId: String?): Builder {
            this.userId = userId
            return this
        }

        fun token(token: String?): Builder {
            this.token = token
            return this
        }

        fun connectTimeout(connectTimeout: Int): Builder {
            this.connectTimeout = connectTimeout
            return this
        }

        fun tokenInvalidCode(tokenInvalidCode: Int): Builder {
            this.tokenInvalidCode = tokenInvalidCode
            return this
        }

        fun ldCloudSdkCallback(ldCloudSdkCallback: CloudDiskCallback): Builder {
            this.ldCloudSdkCallback = ldCloudSdkCallback
            return this
        }

        fun succeedCode(succeedCode: Int): Builder {
            this.succeedCode = succeedCode
            return this
        }

        fun ldDriveType(ldDriveType: LDDriveType): Builder {
            this.ldDriveType = ldDriveType
            // This replaces any baseUrl set earlier; for example,
            // baseUrl(x).ldDriveType(LD_XD_CLOUD) ends with CloudSdk.DEFAULT_BASE_URL, while the
            // reverse order keeps x.
            baseUrlFor(ldDriveType)
            return this
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun faceBookUrl(faceBookUrl: String): Builder{
            this.faceBookUrl = faceBookUrl
            return this
        }

        /**
         * Stores the raw resource id as given, without checking it.
         */
        fun notificationIcon(@RawRes rawId: Int): Builder{
            this.notificationIcon = rawId
            return this
        }

        // the names the host app's builder calls use
        fun appType(succeedCode: Int) = succeedCode(succeedCode)

        fun appId(tokenInvalidCode: Int) = tokenInvalidCode(tokenInvalidCode)

        fun driveType(ldDriveType: LDDriveType) = ldDriveType(ldDriveType)

        fun logo(@RawRes rawId: Int) = notificationIcon(rawId)

        fun callback(ldCloudSdkCallback: CloudDiskCallback) = ldCloudSdkCallback(ldCloudSdkCallback)

        /**
         * Each call creates a new LDConfig from the builder's current values; scalar values are
         * captured, but the interceptor list is shared with the builder.
         */
        fun build(): LDConfig {
            return LDConfig(this)
        }
    }

    constructor(application: Application): this(Builder())
}

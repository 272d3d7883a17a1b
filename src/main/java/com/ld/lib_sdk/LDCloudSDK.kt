/*
 * Holds process-wide cloud SDK settings in a lazily created singleton: user id, app key, token,
 * client type, token format, default transport and logger. DeviceConnector reads these settings
 * when it builds connection parameters. Setters return the singleton so they can be chained. init
 * forwards the application, log directory and level to ClientAPI.
 */
package com.ld.lib_sdk

import android.app.Application
import com.ld.cloudsdk.ClientAPI
import com.ld.cloudsdk.entity.ClientType
import com.ld.cloudsdk.entity.SdkLogLevel
import com.ld.cloudsdk.entity.TransportType
import com.ld.lib_sdk.listener.LdCloudLogger

class LDCloudSDK private constructor() {

    var uid: String = ""
        private set
    var appkey: String = ""
        private set

    var token: String? = null
        private set

    var clientType: Int = ClientType.KAndroid.value
        private set

    /**
     * Nullable: only true makes connections send a JSON token; false and null send the token as
     * is.
     */
    var isJsonToken: Boolean? = false
    var defaultTransferType: TransportType = TransportType.Default

    var ldCloudLogger: LdCloudLogger? = null
        private set

    /**
     * A null argument is ignored and the previous value is kept; setAppKey behaves the same way.
     */
    fun setUid(uid: String?): LDCloudSDK {
        uid?.let { instance.uid = uid }
        return instance
    }

    fun setAppKey(appkey: String?): LDCloudSDK {
        appkey?.let { instance.appkey = appkey }
        return instance
    }

    fun setClientType(clientType: Int): LDCloudSDK {
        instance.clientType = clientType
        return instance
    }

    fun isJsonToken(isJsonToken: Boolean?): LDCloudSDK {
        instance.isJsonToken = isJsonToken
        return instance
    }

    fun setDefaultTransportType(defaultTransferType: TransportType): LDCloudSDK {
        this.defaultTransferType = defaultTransferType
        return instance
    }

    fun setToken(token: String?): LDCloudSDK {
        instance.token = token
        return instance
    }

    fun setLdCloudLogger(ldCloudLogger: LdCloudLogger): LDCloudSDK {
        instance.ldCloudLogger = ldCloudLogger
        return instance
    }

    companion object {
        @Volatile
        private lateinit var instance: LDCloudSDK

        @JvmStatic
        @Synchronized
        fun getInstance(): LDCloudSDK {
            // Under the synchronized lock, the first call creates the instance and every later
            // call returns it.
            if (!Companion::instance.isInitialized) {
                instance = LDCloudSDK()
            }
            return instance
        }
    }

    /**
     * Only uid is reset to empty; the token keeps its value.
     */
    fun clearUidToken() {
        uid = ""
    }

    fun init(application: Application, logDir: String, level: SdkLogLevel) {
        ClientAPI.init(application, logDir, level)
    }
}

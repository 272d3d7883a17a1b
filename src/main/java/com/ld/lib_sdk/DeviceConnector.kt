/*
 * Builds a one-shot connection to a cloud device. Callers set the target and listeners through
 * chained setters, then call connect. connect lazily creates one client shared by every connector
 * and fills a DeviceParam from these fields and the LDCloudSDK singleton. It then hands that
 * DeviceParam to DeviceConnectManager. Results go through consume methods that, under one lock,
 * take a single listener and clear both. After the first result, no listener is called again until
 * new ones are set.
 */
package com.ld.lib_sdk

import com.google.gson.JsonObject
import com.ld.cloudsdk.Client
import com.ld.cloudsdk.ClientAPI
import com.ld.cloudsdk.Device
import com.ld.cloudsdk.entity.ClientParam
import com.ld.cloudsdk.entity.DeviceParam
import com.ld.cloudsdk.entity.TransportType
import com.ld.lib_sdk.listener.OnConnectDeviceFailure
import com.ld.lib_sdk.listener.OnConnectDeviceSuccess
import com.ld.lib_sdk.log.LdCLoudLog
import com.ld.lib_sdk.manager.DeviceConnectManager
import java.util.concurrent.ConcurrentHashMap

class DeviceConnector {

    private val tag = "DeviceConnector"
    private var deviceId: String? = null
    private var ip: String? = null
    private var port: Int? = null
    private var transportType: TransportType? = null
    private var onSuccess: OnConnectDeviceSuccess? = null
    private var onFailure: OnConnectDeviceFailure? = null
    /**
     * Guards onSuccess and onFailure so that setting and consuming listeners from different
     * threads cannot interleave.
     */
    private val callbackLock = Any()

    companion object {
        // Shared by all connectors; created on the first connect and reused by later ones.
        var client: Client? = null

        // Concurrent map created on first access and shared by all instances.
        val queryDeviceAddressCache: ConcurrentHashMap<String, Long> by lazy {
            ConcurrentHashMap<String, Long>()
        }
    }


    /**
     * Each setter returns this connector, so calls can be chained before connect.
     */
    fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }
    fun setIp(ip: String) = apply { this.ip = ip }
    fun setPort(port: Int) = apply { this.port = port }
    fun setTransportType(transportType: TransportType) = apply { this.transportType = transportType }

    fun setSuccessListener(success: OnConnectDeviceSuccess) = apply {
        synchronized(callbackLock) { this.onSuccess = success }
    }

    fun setFailureListener(failure: OnConnectDeviceFailure) = apply {
        synchronized(callbackLock) { this.onFailure = failure }
    }

    private fun notifySuccess(device: Device) {
        consumeSuccessCallback()?.onSuccess(device)
    }

    private fun notifyFailure(code: Long?, msg: String?) {
        consumeFailureCallback()?.onFailure(code, msg)
    }

    /**
     * Reads the success listener and clears both listeners in one locked step, so a later failure
     * notification finds nothing to call.
     */
    private fun consumeSuccessCallback(): OnConnectDeviceSuccess? {
        synchronized(callbackLock) {
            val cb = onSuccess
            clearCallbacksLocked()
            return cb
        }
    }

    private fun consumeFailureCallback(): OnConnectDeviceFailure? {
        synchronized(callbackLock) {
            val cb = onFailure
            clearCallbacksLocked()
            return cb
        }
    }

    /**
     * Callers must already hold callbackLock.
     */
    private fun clearCallbacksLocked() {
        onSuccess = null
        onFailure = null
    }

    fun connect() {
        // The client is built from the SDK app key; if creation yields null, the next connect
        // tries again.
        if (client == null) {
            val clientParam = ClientParam().apply {
                this.app_key = LDCloudSDK.getInstance().appkey
            }
            client = ClientAPI.createCLient(clientParam)
        }

        val currentClient = client
        // Without a client the failure listener gets a null code and a message, and no connection
        // is attempted.
        if (currentClient == null) {
            notifyFailure(null, "创建client对象失败")
            return
        }

        val deviceParam = DeviceParam().apply {
            this.deviceId = this@DeviceConnector.deviceId
            this.uid = LDCloudSDK.getInstance().uid
            // Only true wraps the token as JSON, e.g. uid u1, token t1 and device d1 give
            // {"uid":"u1","token":"t1","deviceId":"d1"}; false or null sends the raw token.
            this.token = if (LDCloudSDK.getInstance().isJsonToken == true) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("uid", LDCloudSDK.getInstance().uid)
                jsonObject.addProperty("token", LDCloudSDK.getInstance().token)
                jsonObject.addProperty("deviceId", deviceId)
                jsonObject.toString()
            } else {
                LDCloudSDK.getInstance().token
            }
            // Address and port are only overridden when they were set, otherwise DeviceParam keeps
            // its own defaults.
            this@DeviceConnector.ip?.let { this.address = it }
            this@DeviceConnector.port?.let { this.port = it }
            this.clientType = LDCloudSDK.getInstance().clientType
            // This connector's transport type wins; without it the SDK default is sent, as its
            // value.
            this.transportType = (this@DeviceConnector.transportType ?: LDCloudSDK.getInstance().defaultTransferType).value
        }

        try {
            LdCLoudLog.d(tag, "DeviceConnector params - address: ${deviceParam.address}, port: ${deviceParam.port}, deviceId: ${deviceParam.deviceId}, uid: ${deviceParam.uid}")
            // The third argument is true only when neither ip nor port was set, telling the
            // manager no explicit address was given.
            DeviceConnectManager.connect(
                currentClient,
                deviceParam,
                port == null && ip == null,
                DeviceConnectManager.ConnectCallback(
                    onSuccess = { device ->
                        notifySuccess(device)
                    },
                    onFailure = { code, msg ->
                        LdCLoudLog.d(tag, "onFailure, deviceId: $deviceId code: $code, msg: $msg")
                        notifyFailure(code, msg)
                    }

                )
            )
        } catch (e: Throwable) {
            // Any exception thrown while logging or starting the connection is reported as a
            // failure with no code and the exception's message.
            notifyFailure(null, e.message)
        }
    }
}

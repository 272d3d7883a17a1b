/*
 * Resolves a device's address through client.queryDeviceAddress before handing the filled-in
 * DeviceParam to the base creation flow. Each call records this instance's query timestamp in
 * DeviceConnector.queryDeviceAddressCache under the device id, and the callback acts only if that
 * entry is missing or still holds the same timestamp, so a query replaced by a later one is
 * ignored. A non-zero code goes to onFailure and DeviceOperationChain instead of creating the
 * device.
 */
package com.ld.lib_sdk.strategy

import android.os.SystemClock
import com.ld.cloudsdk.Client
import com.ld.cloudsdk.callback.QueryDeviceAddressCallback
import com.ld.cloudsdk.entity.DeviceParam
import com.ld.lib_sdk.DeviceConnector
import com.ld.lib_sdk.chain.DeviceOperationChain
import com.ld.lib_sdk.log.LdCLoudLog

class CreateTobDeviceStrategy : CreateBaseDeviceStrategy() {
    private val tag = "CreateTobDeviceStrategy"
    /**
     * Lazy, so the time is taken once, on first use in createDevice, and every later call on the
     * same instance reuses it.
     */
    private val queryDeviceAddressTime: Long by lazy { SystemClock.elapsedRealtime() }
    
    override fun createDevice(client: Client, deviceParam: DeviceParam) {
        LdCLoudLog.i(tag, "createDevice deviceId:${deviceParam.deviceId}")
        LdCLoudLog.i(tag, "cache  queryDeviceAddressTime:$queryDeviceAddressTime")
        DeviceConnector.queryDeviceAddressCache.put(deviceParam.deviceId.toString() , queryDeviceAddressTime)
        client.queryDeviceAddress(
            deviceParam.deviceId, deviceParam.uid, deviceParam.token,
            object : QueryDeviceAddressCallback {
                override fun onDeviceAddress(code: Long, msg: String, address: String, port: Int) {
                    val cacheQueryTime = DeviceConnector.queryDeviceAddressCache[deviceParam.deviceId]
                    LdCLoudLog.i(tag, "deviceId:${deviceParam.deviceId}," +
                            "cacheQueryTime:${cacheQueryTime},queryDeviceAddressTime:$queryDeviceAddressTime" )
                    // Example: this instance stored 1000, then another instance stored 2500 for
                    // the same id; here 2500 ≠ 1000, so this result is logged and ignored, while
                    // the other callback matches, removes the entry and continues.
                    if (cacheQueryTime == null || cacheQueryTime == queryDeviceAddressTime) {
                        DeviceConnector.queryDeviceAddressCache.remove(deviceParam.deviceId)
                    } else {
                        LdCLoudLog.e(tag, "deviceId:${deviceParam.deviceId}," +
                                "cacheQueryTime!=queryDeviceAddressTime" )
                        return
                    }
                    val result = "queryDeviceAddress result - deviceId:${deviceParam.deviceId}" +
                            ", code:$code, msg:$msg, ip:$address, port:$port"
                    if (code != 0L) {
                        LdCLoudLog.e(tag, "Failed: $result")
                        onFailure?.invoke(code, msg)
                        DeviceOperationChain.onFailure(deviceParam.deviceId)
                    } else {
                        LdCLoudLog.i(tag, "Success: $result")
                        // The queried address and port overwrite the caller's values before the
                        // base strategy uses them.
                        deviceParam.address = address
                        deviceParam.port = port
                        super@CreateTobDeviceStrategy.createDevice(client, deviceParam)
                    }
                }
            })
    }
    
    
}

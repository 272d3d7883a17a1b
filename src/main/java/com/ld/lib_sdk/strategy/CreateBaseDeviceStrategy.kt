/*
 * Builds a device through the SDK client and wires its ready, kickout and error notifications to
 * shared state: DeviceOperationChain learns the outcome, DeviceManager keeps or drops the device,
 * and the onSuccess/onFailure callbacks inherited from CreateDeviceStrategy report it to the
 * caller. The device is cached right after client.createDevice returns, and the ready handler
 * reads it back from DeviceManager rather than using the returned value.
 */
package com.ld.lib_sdk.strategy

import com.ld.cloudsdk.Client
import com.ld.cloudsdk.entity.DeviceParam
import com.ld.lib_sdk.callback.DeviceNotifiesProxy
import com.ld.lib_sdk.chain.DeviceOperationChain
import com.ld.lib_sdk.log.LdCLoudLog
import com.ld.lib_sdk.manager.DeviceManager

open class CreateBaseDeviceStrategy : CreateDeviceStrategy() {
    
    private val tag = "CreateBaseDeviceStrategy"
    
    override fun createDevice(client: Client, deviceParam: DeviceParam) {
        LdCLoudLog.i(tag, "createDevice:${deviceParam.deviceId}")
        LdCLoudLog.i(tag, "client $client, create device address :${deviceParam.address}")
        LdCLoudLog.i(tag, "client $client, create device port :${deviceParam.port}")
        // The token is a credential and is masked in the log
        LdCLoudLog.i(tag, "client $client, create device token :***")
        LdCLoudLog.i(tag, "client $client, create device uid :${deviceParam.uid}")
        LdCLoudLog.i(tag, "client $client, create device DeviceId :${deviceParam.deviceId}")
        val deviceId = deviceParam.deviceId
        val device = client.createDevice(deviceParam,
            DeviceNotifiesProxy(deviceId, {
                DeviceOperationChain.onReady(deviceParam.deviceId)
                // The lookup only finds the device once cacheDevice below has stored it; a null
                // result is reported through onFailure with a null code.
                val device = DeviceManager.getDevice(deviceParam.deviceId)
                device?.let {
                    LdCLoudLog.i(tag, "create device success:${deviceParam.deviceId}")
                    onSuccess?.invoke(device)
                } ?: run {
                    LdCLoudLog.e(tag, "create device failed:${deviceParam.deviceId},device is null")
                    onFailure?.invoke(null, "device创建成功，但获取时发生异常")
                }
            }, {
                LdCLoudLog.e(tag, "kickout:${deviceParam.deviceId}")
                // Both the kickout and error paths tell the chain of the failure only after the
                // device is destroyed and removed from DeviceManager, then pass the kickout reason
                // or the SDK error code to onFailure.
                DeviceManager.getDevice(deviceParam.deviceId)?.destroy()
                DeviceManager.removeDevice(deviceParam.deviceId)
                DeviceOperationChain.onFailure(deviceParam.deviceId)
                if (it.reason == 0 ||
                    it.reason == 1 ||
                    it.reason == 3 ||
                    it.reason == 4) {
                    LdCLoudLog.e(tag, "kickout retry:${deviceParam.deviceId}")
                }
                onFailure?.invoke(it.reason.toLong(), "设备被踢")
            }, { errorCode, errorMsg ->
                LdCLoudLog.e(tag, "onDeviceError:${deviceParam.deviceId}, errorCode: $errorCode, errorMsg: $errorMsg")
                DeviceManager.getDevice(deviceParam.deviceId)?.destroy()
                DeviceManager.removeDevice(deviceParam.deviceId)
                DeviceOperationChain.onFailure(deviceParam.deviceId)
                onFailure?.invoke(errorCode, errorMsg)
            }))
        LdCLoudLog.i(tag, "cacheDevice" + " deviceId " + "${deviceParam.deviceId}, device: $device")
        // Caching under deviceParam.deviceId is what lets the handlers above and other
        // DeviceManager callers find this device.
        DeviceManager.cacheDevice(deviceParam.deviceId, device)
    }
    
}

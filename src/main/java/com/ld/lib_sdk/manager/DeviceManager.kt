/*
 * Keeps SDK Device objects in a thread-safe map keyed by device id, so creation strategies can
 * register a device and later callers can look it up by id. Each removal path first clears the
 * device's pending entry in DeviceConnectManager, then destroys the device and drops it from the
 * map; clearAll also resets DeviceOperationChain.
 */
package com.ld.lib_sdk.manager

import com.ld.cloudsdk.Device
import com.ld.lib_sdk.chain.DeviceOperationChain
import com.ld.lib_sdk.log.LdCLoudLog
import java.util.concurrent.ConcurrentHashMap

object DeviceManager {
    private const val TAG = "DeviceManager"
    private val deviceCache = ConcurrentHashMap<String, Device>()
    
    
    internal fun cacheDevice(deviceId: String, device: Device) {
        deviceCache[deviceId] = device
        LdCLoudLog.i(TAG, "[DeviceManager]::cacheDevice: $deviceId")
    }
    
    fun getDevice(deviceId: String): Device? {
        val device = deviceCache[deviceId]
        LdCLoudLog.i(TAG, "[DeviceManager]::getDevice: $deviceId")
        return device
    }
    
    /**
     * Null or blank input does nothing; otherwise the string is split on commas with no trimming,
     * so "a, b" targets "a" and " b", and an id missing from the map only gets its pending entry
     * cleared.
     */
    fun batchRemoveDevice(deviceIds: String?) {
        deviceIds?.let {
            if (it.isBlank()) {
                return
            }
            val ids = it.split(",")
            for (deviceId in ids) {
                LdCLoudLog.i(TAG, "[DeviceManager]::batchRemoveDevice id: $deviceId")
                DeviceConnectManager.clearPending(deviceId)
                val device = deviceCache[deviceId]
                device?.destroy()
                deviceCache.remove(deviceId)
            }
        }
    }
    
    fun removeDevice(deviceId: String) {
        LdCLoudLog.i(TAG, "[DeviceManager]::removeDevice id: $deviceId")
        DeviceConnectManager.clearPending(deviceId)
        val device = deviceCache[deviceId]
        device?.destroy()
        deviceCache.remove(deviceId)
    }
    
    fun clearAll() {
        LdCLoudLog.i(TAG, "[DeviceManager]::clearAll")
        DeviceConnectManager.clearAll()
        deviceCache.forEach { (_, device) ->
            device.destroy()
        }
        deviceCache.clear()
        DeviceOperationChain.clearAll()
    }

}

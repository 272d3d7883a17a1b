/*
 * Keeps one device notification listener per device id in a concurrent map. Adding replaces any
 * earlier listener for that id, and removal takes effect only when the given listener is still the
 * one registered.
 */
package com.ld.lib_sdk.manager

import com.ld.cloudsdk.callback.DeviceNotifies
import java.util.concurrent.ConcurrentHashMap

/**
 * 设备监听器管理器
 * 按设备 ID 保存设备通知监听器
 */
object DeviceListenerManager {

    private val listeners = ConcurrentHashMap<String, DeviceNotifies>()

    fun addListener(deviceId: String, listener: DeviceNotifies) {
        // A second add for the same id silently replaces the first listener.
        listeners[deviceId] = listener
    }

    fun getListener(deviceId: String): DeviceNotifies? {
        return listeners[deviceId]
    }

    /**
     * 仅当当前登记的监听器与传入的一致时才移除
     */
    fun removeListener(deviceId: String, listener: DeviceNotifies) {
        listeners.remove(deviceId, listener)
    }
}

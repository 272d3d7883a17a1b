/*
 * Connects a device once per device id and shares the outcome among all callers who ask while that
 * attempt is running. A cached device from DeviceManager is returned straight away. Otherwise a
 * lock on pendingConnections makes the first caller register a PendingConnection and start the
 * chosen strategy, while later callers only append their callback. Strategy success, failure or a
 * thrown exception all go through one finished flag and finishPending, which hands the collected
 * callbacks to exactly one outcome and is called outside the lock.
 */
package com.ld.lib_sdk.manager

import com.ld.cloudsdk.Client
import com.ld.cloudsdk.Device
import com.ld.cloudsdk.entity.DeviceParam
import com.ld.lib_sdk.log.LdCLoudLog
import com.ld.lib_sdk.strategy.CreateDefaultDeviceStrategy
import com.ld.lib_sdk.strategy.CreateDeviceStrategy
import com.ld.lib_sdk.strategy.CreateTobDeviceStrategy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 设备连接管理器
 * 负责管理设备的连接和缓存
 */
object DeviceConnectManager {
    private const val TAG = "DeviceConnectManager"

    /**
     * Holds every caller waiting on one attempt; finishPending compares entries by reference, so
     * two entries with equal lists still count as different.
     */
    private data class PendingConnection(
        val callbacks: MutableList<ConnectCallback> = mutableListOf()
    )

    /**
     * 设备连接回调
     *
     * @property onSuccess 连接成功回调
     * @property onFailure 连接失败回调
     */
    data class ConnectCallback(
        val onSuccess: (Device) -> Unit,
        val onFailure: (Long?, String?) -> Unit
    )

    /**
     * The map is keyed by device id, and every compound check-then-update on it is done while
     * synchronized on the map itself.
     */
    private val pendingConnections = ConcurrentHashMap<String, PendingConnection>()

    /**
     * 连接设备
     *
     * @param client Client
     * @param deviceParam 设备参数
     * @param isTobConnect 是否为 tob 连接
     * @param callback 连接回调
     */
    fun connect(
        client: Client,
        deviceParam: DeviceParam,
        isTobConnect: Boolean,
        callback: ConnectCallback
    ) {
        val deviceId = deviceParam.deviceId
        /**
         * This fast path skips the lock when the device is already cached.
         */
        DeviceManager.getDevice(deviceId)?.let { device ->
            // 设备已缓存，直接回调
            LdCLoudLog.i(TAG, "reuse cached device:$deviceId")
            callback.onSuccess(device)
            return
        }

        var shouldStartConnection = false
        var startedDevice: Device? = null
        var pendingEntry: PendingConnection? = null

        /**
         * Only the first caller for an id, seeing neither a cached device nor an entry, becomes
         * the one that starts the connection.
         */
        synchronized(pendingConnections) {
            // 双重检查，防止在 synchronized 前后发生了变化
            val cachedDevice = DeviceManager.getDevice(deviceId)
            if (cachedDevice != null) {
                LdCLoudLog.i(TAG, "reuse cached device after lock:$deviceId")
                startedDevice = cachedDevice
            } else {
                val existing = pendingConnections[deviceId]
                if (existing == null) {
                    val entry = PendingConnection(mutableListOf(callback))
                    pendingConnections[deviceId] = entry
                    pendingEntry = entry
                    shouldStartConnection = true
                    LdCLoudLog.i(TAG, "start pending connection:$deviceId")
                } else {
                    // This append happens under the same lock that finishPending takes, so a
                    // callback is either in the list handed out or joins a later attempt.
                    existing.callbacks += callback
                    LdCLoudLog.i(TAG, "join pending connection:$deviceId, size:${existing.callbacks.size}")
                }
            }
        }

        /**
         * Joiners return without a call now and are called when the owning attempt finishes; a
         * device found under the lock is delivered here, outside the lock.
         */
        if (!shouldStartConnection) {
            startedDevice?.let { callback.onSuccess(it) }
            return
        }

        val ownPending = pendingEntry
        val connectStrategy: CreateDeviceStrategy =
            if (isTobConnect) CreateTobDeviceStrategy() else CreateDefaultDeviceStrategy()

        /**
         * The flag ensures that even if the strategy reports both success and failure, or throws
         * after reporting, callers get only the first outcome.
         */
        val finished = AtomicBoolean(false)

        connectStrategy.onSuccess { device ->
            if (finished.compareAndSet(false, true)) {
                // If clearPending or clearAll removed this entry first, the list is empty and no
                // waiting callback is called.
                val callbacks = finishPending(deviceId, ownPending)
                LdCLoudLog.i(TAG, "connect success:$deviceId, callback size:${callbacks.size}")
                callbacks.forEach {
                    it.onSuccess(device)
                }
            }
        }

        connectStrategy.onFailure { code, msg ->
            if (finished.compareAndSet(false, true)) {
                val callbacks = finishPending(deviceId, ownPending)
                LdCLoudLog.d(
                    TAG,
                    "connect failure:$deviceId, code:$code, msg:$msg, callback size:${callbacks.size}"
                )
                callbacks.forEach {
                    it.onFailure(code, msg)
                }
            }
        }

        /**
         * An exception from createDevice is reported to all waiters as a failure with a null code
         * and the exception message.
         */
        try {
            connectStrategy.createDevice(client, deviceParam)
        } catch (e: Exception) {
            if (finished.compareAndSet(false, true)) {
                val callbacks = finishPending(deviceId, ownPending)
                LdCLoudLog.e(TAG, "create device exception:$deviceId, ${e}")
                callbacks.forEach {
                    it.onFailure(null, e.message)
                }
            }
        }
    }

    /**
     * 清除指定设备的 pending 状态
     *
     * @param deviceId 设备 ID
     */
    fun clearPending(deviceId: String) {
        // The waiters of a removed entry get no callback from that attempt, and the next connect
        // for this id starts a new one.
        pendingConnections.remove(deviceId)
    }

    /**
     * 清除所有 pending 状态
     */
    fun clearAll() {
        pendingConnections.clear()
    }

    private fun finishPending(deviceId: String, pending: PendingConnection?): List<ConnectCallback> {
        synchronized(pendingConnections) {
            // Only the entry this attempt registered is removed; a newer attempt's entry stays, and
            // an entry already cleared or finished gives an empty list, so no one is called twice.
            if (pending == null || pendingConnections[deviceId] !== pending) return emptyList()
            pendingConnections.remove(deviceId)
            return pending.callbacks
        }
    }
}

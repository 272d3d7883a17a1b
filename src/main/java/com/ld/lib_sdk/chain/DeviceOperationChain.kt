/*
 * Runs actions against a device as soon as it is available, keeping a queue of actions per device
 * id while a connection is being made. execute runs the action at once when DeviceManager already
 * holds the device. Otherwise it queues the action and starts at most one DeviceConnector per id,
 * which inFlight tracks. onReady clears that flag and drains the queue in order. onFailure only
 * clears the flag, so queued actions stay until a later ready or clear.
 */
package com.ld.lib_sdk.chain

import android.util.Log
import com.ld.cloudsdk.Device
import com.ld.lib_sdk.DeviceConnector
import com.ld.lib_sdk.bean.DeviceInfo
import com.ld.lib_sdk.log.LdCLoudLog
import com.ld.lib_sdk.manager.DeviceManager
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

object DeviceOperationChain {

    // deviceId -> queue of actions
    private val pending = ConcurrentHashMap<String, Queue<DeviceAction>>()

    // 防止重复触发 connect
    private val inFlight = ConcurrentHashMap<String, Boolean>()

    /**
     * When a queue already holds more than this many actions (11 or more), execute drops all of
     * them before adding the new one.
     */
    private const val QUEUE_LIMIT = 10

    private const val TAG = "DeviceOperationChain"

    /**
     * 提交一个设备操作任务
     * 如果设备已缓存，直接执行
     * 如果未缓存，加入等待队列，并触发连接
     *
     * @param deviceInfo 设备信息
     * @param action 设备操作
     */
    @JvmStatic
    fun execute(deviceInfo: DeviceInfo, action: DeviceAction) {
        val device = DeviceManager.getDevice(deviceInfo.deviceId)

        if (device != null) {
            LdCLoudLog.i(TAG, "get cache device:${deviceInfo.deviceId}")
            // 已经就绪，直接执行
            action.run(device)
            return
        }

        // 未就绪，加入队列
        val queue = pending[deviceInfo.deviceId] ?: run {
            // Two callers racing here may each build a queue, but putIfAbsent keeps the first one
            // and both then add to that shared queue.
            val newQueue = ConcurrentLinkedQueue<DeviceAction>()
            val putIfAbsentQueue =
                pending.putIfAbsent(deviceInfo.deviceId, newQueue)
            LdCLoudLog.i(TAG, "put if absent :${deviceInfo.deviceId}")
            if (putIfAbsentQueue != null) {
                LdCLoudLog.i(TAG, "put  absent existing :${deviceInfo.deviceId}")
                putIfAbsentQueue
            } else {
                newQueue
            }
        }
        LdCLoudLog.w(TAG, "queue size:${queue.size}")
        // Example: with 11 actions waiting, 11 > 10, so the queue is emptied and this action
        // becomes the only entry.
        if(queue.size > QUEUE_LIMIT){
            queue.clear()
            LdCLoudLog.w(TAG, "queue is full:${deviceInfo.deviceId}")
        }
        queue.add(action)

        // The connection may have become ready while the action was being queued
        val readyDevice = DeviceManager.getDevice(deviceInfo.deviceId)
        // The re-check after enqueueing covers the case where onReady flushed just before the add,
        // which would otherwise leave this action waiting for the next ready.
        if (readyDevice != null) {
            // remove returns false if a concurrent flush already polled and ran this action, so it
            // is not run twice; flush then drains anything else still queued.
            if (queue.remove(action)) {
                action.run(readyDevice)
            }
            flush(deviceInfo.deviceId)
            return
        }

        // 防止并发触发 connect
        if (inFlight.putIfAbsent(deviceInfo.deviceId, true) == null) {
            // 只触发一次连接

            LdCLoudLog.i(
                TAG,
                "DeviceConnector created - deviceId: ${deviceInfo.deviceId}, " +
                        "DeviceOperationChain - deviceId: ${deviceInfo.deviceId}, " +
                        "ip: ${deviceInfo.ip}, port: ${deviceInfo.port}"
            )
            // Only the first caller for an id gets here; later callers just queue until onReady or
            // onFailure removes the flag. Ip and port are set only when present.
            DeviceConnector()
                .setDeviceId(deviceInfo.deviceId)
                .also { builder ->
                    deviceInfo.ip?.let { ip -> builder.setIp(ip) } ?: Unit
                    deviceInfo.port?.let { port -> builder.setPort(port.toInt()) } ?: Unit
                }
                .connect()
        }
    }

    /**
     * 通知连接成功
     * 统一执行 action
     * @param deviceId 设备 ID
     */
    fun onReady(deviceId: String) {
        LdCLoudLog.i(TAG, "onReady:$deviceId")
        // The flag is cleared before flushing, so a later execute can start a fresh connection if
        // this flush finds no device.
        inFlight.remove(deviceId)
        flush(deviceId)
    }

    /**
     * 通知连接失败
     * 不执行任何 action
     * @param deviceId 设备 ID
     */
// ❗连接失败不 flush，不执行任何 action
    fun onFailure(deviceId: String) {
        LdCLoudLog.e(TAG, "onFailure:$deviceId")
        // Queued actions remain in pending, so the next execute for this id can start a new
        // connection and its ready flush runs them all together.
        inFlight.remove(deviceId)
    }

    /**
     * 执行队列中的所有 action
     * @param deviceId 设备 ID
     */
    private fun flush(deviceId: String) {
        LdCLoudLog.i(TAG, "flush:$deviceId")
        val device = DeviceManager.getDevice(deviceId)
        // Without a device the flush does nothing and leaves the queue intact.
        if (device == null) {
            LdCLoudLog.i(TAG, "device is null:$deviceId")
            return
        }

        val queue = pending[deviceId]
        if (queue == null) {
            LdCLoudLog.i(TAG, "queue is null:$deviceId")
            return
        }
        // This uses android Log directly, so the line reaches logcat even when no SDK logger is
        // set.
        Log.i(TAG,"queue size:${queue.size},deviceId:$deviceId")

        // 按顺序执行
        while (true) {
            // Polling one action at a time lets actions added during the drain run in the same
            // pass.
            val action = queue.poll() ?: break
            // An action that throws is swallowed so later actions still run, and its exception is
            // not reported.
            runCatching {
                LdCLoudLog.i(TAG, "flush run:$deviceId")
                action.run(device)
            }
        }


        // 清理队列
        if (queue.isEmpty()) {
            LdCLoudLog.i(TAG, "flush remove queue:$deviceId")
            // The two-argument remove deletes the entry only while it still maps to this queue, so
            // a replacement queue added after a clear is kept.
            pending.remove(deviceId, queue)
        }
    }

    /**
     * 清理指定设备的所有缓存
     * @param deviceId 设备 ID
     */
    @JvmStatic
    fun clear(deviceId: String) {
        LdCLoudLog.i(TAG, "clear:$deviceId")
        // Dropping the queue discards actions that have not run, and dropping the flag lets the
        // next execute connect again.
        pending.remove(deviceId)
        inFlight.remove(deviceId)
    }

    /**
     * 清理所有设备的缓存
     */
    @JvmStatic
    fun clearAll() {
        LdCLoudLog.i(TAG, "clear all")
        pending.clear()
        inFlight.clear()
    }
}

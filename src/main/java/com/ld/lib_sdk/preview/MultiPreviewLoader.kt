/*
 * Keeps a set of registered devices and repeatedly fetches a preview image for each one on a
 * coroutine loop. It delivers the image bytes or the error to that device's callbacks on the main
 * thread. initialize must run first: it stores the lifecycle scope and starts the loop, and
 * addDevice or forceRefreshDevice throw without it. Each pass picks the devices whose last
 * successful fetch is older than half the polling interval and fetches them in parallel. A success
 * stamps the device's time and resets its error counter, while a third failure since the last
 * success removes the device from every map.
 */
package com.ld.lib_sdk.preview

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.ld.cloudsdk.callback.PreviewCallback
import com.ld.cloudsdk.entity.ImageFormat
import com.ld.cloudsdk.entity.PreviewData
import com.ld.cloudsdk.entity.PreviewParam
import com.ld.cloudsdk.entity.Size
import com.ld.lib_sdk.log.LdCLoudLog
import com.ld.lib_sdk.manager.DeviceManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.*

/**
 * 双重缓存控制：
 * 普通轮询缓存时间 = 轮询间隔/2
 * 强制刷新绕过缓存系统
 */
object MultiPreviewLoader {
    /*----- 配置参数 -----*/
    private var pollingInterval = 10_000L
    // With the default 10,000 ms interval this is 5,000 ms, so a device fetched by addDevice 3,000
    // ms before a pass is skipped by that pass.
    internal val cacheValidTime get() = pollingInterval / 2  // 计算基于当前轮询间隔

    /*----- 数据结构 -----*/
    private val activeDevices = CopyOnWriteArrayList<String>()
    // Callbacks are looked up when a result is delivered, not when the fetch starts, so a device
    // removed mid-fetch receives nothing.
    private val callbackMap = ConcurrentHashMap<String, DeviceCallbacks>()
    // Holds the wall-clock time of the last successful fetch per device; a missing entry is read
    // as 0, which makes a new device due at the next pass.
    private val normalPollingCache = ConcurrentHashMap<String, AtomicLong>()
    // Counts failures since the last success; removeDevice runs when a device's count reaches 3.
    private val errorCount = ConcurrentHashMap<String, AtomicInteger>()

    /*----- 协程管理 -----*/
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    // Holds the one polling loop; it is null after stopPolling, and startBatchPolling restarts the
    // loop only when it is not active.
    private var pollingJob: Job? = null

    /**
     * 初始化方法
     * @param lifecycleScope 生命周期协程作用域
     * @param interval 可选参数，自定义轮询间隔（默认10秒）
     */
    @Synchronized
    fun initialize(lifecycleScope: LifecycleCoroutineScope, interval: Long = 10_000L) {
        // The scope and interval are stored on the first call, or when the stored scope has been
        // cancelled. Other calls ignore both arguments, but they still restart polling if the job
        // has been stopped.
        if (!this::lifecycleScope.isInitialized || !this.lifecycleScope.isActive) {
            this.lifecycleScope = lifecycleScope
            this.pollingInterval = interval
            LdCLoudLog.d("MultiPreviewLoader", "Initialized with interval: ${interval}ms")
        }
        startBatchPolling()
    }

    /**
     * Java 兼容的初始化方法重载
     * @param lifecycle 生命周期对象（Java 调用方需转换）
     * @param interval 轮询间隔（必须显式传递）
     */
    fun initializeForJava(lifecycle: androidx.lifecycle.Lifecycle, interval: Long) {
        // This scope is tied to the given lifecycle, so its cancellation on destroy lets a later
        // initialize call replace it.
        val scope = lifecycle.coroutineScope
        initialize(scope, interval)
    }

    // region [对外API]
    /**
     * 添加设备监听（加入轮询列表）
     */
    fun addDevice(
        deviceId: String,
        onSuccess: (ByteArray) -> Unit,
        onError: (Int, String) -> Unit
    ): Boolean {
        checkInitialized()
        // A duplicate id keeps its existing callbacks and starts no fetch.
        if (deviceId in activeDevices) return false

        activeDevices.add(deviceId)
        callbackMap[deviceId] = DeviceCallbacks(onSuccess, onError)

        // 添加设备后立即启动一次预览加载
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Unlike a polling pass, this first fetch has no timeout.
                val bytes = fetchPreviewBytes(deviceId)
                withContext(Dispatchers.Main) {
                    callbackMap[deviceId]?.onBytesSuccess?.invoke(bytes)
                }
                // Stamping the time makes the next pass skip this device if it comes within
                // cacheValidTime.
                updateCacheTimestamp(deviceId) // 更新缓存时间
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // The code is always -1 here, even when the device reported its own error
                    // code.
                    callbackMap[deviceId]?.onError?.invoke(-1, e.message ?: "Unknown error")
                }
                // This failure counts toward the three-failure removal, the same as a failed poll.
                handleDeviceError(deviceId, e) // 触发错误处理
            }
        }

        return true
    }

    /**
     * 移除设备监听
     */
    fun removeDevice(deviceId: String) {
        activeDevices.remove(deviceId)
        callbackMap.remove(deviceId)
        normalPollingCache.remove(deviceId)
        errorCount.remove(deviceId)
    }

    /**
     * 停止轮询
     */
    fun stopPolling() {
        // Only the loop is cancelled; one-off fetches from addDevice or forceRefreshDevice run in
        // their own coroutines and still deliver.
        pollingJob?.cancel(CancellationException("Polling stopped by user"))
        pollingJob = null
    }

    /**
     * 释放资源
     */
    @Synchronized
    fun release() {
        // The stored scope is kept, so a later initialize with that scope still active restarts
        // polling with the old interval.
        stopPolling()
        activeDevices.clear()
        callbackMap.clear()
        normalPollingCache.clear()
        errorCount.clear()
    }
    // endregion

    // region [私有实现]
    /*----- 数据结构 -----*/
    internal data class DeviceCallbacks(
        val onBytesSuccess: (ByteArray) -> Unit,
        val onError: (Int, String) -> Unit
    )

    /*----- 预览获取 -----*/
    internal suspend fun fetchPreviewBytes(deviceId: String): ByteArray {
        /**
         * An unknown id fails before any preview request is made, and the caller's catch turns the
         * error into a -1 error.
         */
        val device = DeviceManager.getDevice(deviceId)
            ?: throw IllegalArgumentException("Device $deviceId not found")

        /**
         * Suspends until the preview callback resumes once. If withTimeout cancels the wait, the
         * cancelled continuation ignores a late resume.
         */
        return suspendCancellableCoroutine { cont ->
            val param = PreviewParam().apply {
                // Every request asks for a 720x1280 WebP at quality 100.
                size = Size().apply { width = 720; height = 1280 }
                format = ImageFormat.kWebp.value
                quality = 100
            }

            device.getPreview(param, object : PreviewCallback {
                override fun onPreview(code: Long, msg: String?, data: PreviewData?) {
                    try {
                        if (code == 0L) {
                            data?.buffer?.let {
                                // The array is sized to the bytes remaining, and the copy reads
                                // from a duplicate, so the source buffer's position is not moved.
                                val bytes = ByteArray(it.remaining())
                                it.duplicate().get(bytes)
                                cont.resume(bytes)
                            } ?: cont.resumeWithException(IllegalStateException("Null preview data"))
                        } else {
                            cont.resumeWithException(
                                PreviewException(code, msg ?: "Unknown error")
                            )
                        }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                    }
                }
            })
        }
    }

    /*----- 轮询机制 -----*/
    private fun startBatchPolling() {
        if (pollingJob?.isActive == true) return

        pollingJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // One timestamp serves both the due check and the interval timing of this pass.
                val startTime = System.currentTimeMillis()

                // 筛选缓存已过期的设备
                val devicesToPoll = activeDevices.filter { deviceId ->
                    val lastUpdate = normalPollingCache[deviceId]?.get() ?: 0L
                    // Example: a device last fetched at 12,000 with the pass starting at 16,000
                    // gives 4,000 < 5,000, so it waits for a later pass.
                    startTime - lastUpdate >= cacheValidTime
                }

                if (devicesToPoll.isNotEmpty()) {
                    // This suspends until every fetch finishes or times out, so a pass lasts about
                    // as long as its slowest device, which is at most 5,000 ms per fetch.
                    loadDevicesConcurrently(devicesToPoll)
                }

                // 精确控制间隔
                val elapsed = System.currentTimeMillis() - startTime
                if (elapsed < pollingInterval) {
                    // Example: a pass that took 1,200 ms waits 8,800 ms. A pass longer than the
                    // interval is followed by the next one at once.
                    delay(pollingInterval - elapsed)
                }
            }
        }
    }

    internal suspend fun loadDevicesConcurrently(devices: List<String>) {
        // Each device gets its own async, and awaitAll returns the results in the order of the
        // input list.
        val results = withContext(Dispatchers.IO) {
            devices.map { deviceId ->
                async {
                    try {
                        // A timeout throws a cancellation exception, which the Throwable catch
                        // below turns into a -1 error.
                        val bytes = withTimeout(5000) {
                            fetchPreviewBytes(deviceId)
                        }
                        // The time is stamped on the IO thread before the callback runs on the
                        // main thread.
                        updateCacheTimestamp(deviceId)
                        DeviceResult.Success(deviceId, bytes) as DeviceResult
                    } catch (e: Throwable) {
                        val errorCodeAndMsg = when (e) {
                            is PreviewException -> e.code to e.message
                            else -> -1 to (e.message ?: "Unknown error")
                        }
                        // 明确返回类型转换
                        DeviceResult.Error(
                            deviceId = deviceId,
                            code = errorCodeAndMsg.first.toString().toInt(),
                            message = errorCodeAndMsg.second
                        ) as DeviceResult
                    }
                }
            }.awaitAll()
        }

        // Results are delivered on the main thread, in input order, only after all fetches have
        // finished.
        withContext(Dispatchers.Main) {
            results.forEach { result ->
                when (result) {
                    is DeviceResult.Success ->
                        callbackMap[result.deviceId]?.onBytesSuccess?.invoke(result.data)

                    is DeviceResult.Error -> {
                        callbackMap[result.deviceId]?.onError?.invoke(result.code, result.message)
                        // The result is wrapped again only to count the failure; handleDeviceError
                        // reads just the device id.
                        handleDeviceError(result.deviceId, PreviewException(result.code.toLong(), result.message))
                    }
                }
            }
        }
    }

    /**
     * 单个设备的加载结果
     */
    internal sealed class DeviceResult {
        data class Success(val deviceId: String, val data: ByteArray) : DeviceResult()
        data class Error(val deviceId: String, val code: Int, val message: String) : DeviceResult()
    }

    /*----- 异常处理 -----*/
    internal class PreviewException(val code: Long, override val message: String) : Exception(message)

    internal fun handleDeviceError(deviceId: String, e: Throwable) {
        val count = errorCount.getOrPut(deviceId) { AtomicInteger(0) }
        /**
         * Example: failures take the count to 1, then 2, and the third reaches 3, so removeDevice
         * clears the device together with this counter.
         */
        if (count.incrementAndGet() >= 3) {
            removeDevice(deviceId)
        }
    }

    internal fun updateCacheTimestamp(deviceId: String) {
        normalPollingCache.getOrPut(deviceId) { AtomicLong() }.set(System.currentTimeMillis())
        // Only an existing counter is reset; a device with no failures gets no entry.
        errorCount[deviceId]?.set(0)
    }
    // endregion

    // region [扩展功能]
    private fun checkInitialized() {
        // Only whether a scope was stored is checked, not whether that scope is still active.
        if (!this::lifecycleScope.isInitialized) {
            throw IllegalStateException("MultiPreviewLoader not initialized. Call initialize() first.")
        }
    }

    /**
     * 特殊方法：直接触发单个设备预览重建（无需等轮询）
     */
    fun forceRefreshDevice(deviceId: String, onSuccess: (ByteArray) -> Unit, onError: (Int, String) -> Unit) {
        checkInitialized()
        val existing = activeDevices.contains(deviceId)
        if (!existing) {
            LdCLoudLog.w("MultiPreviewLoader", "Device $deviceId not in active devices list, adding temporarily")
            // The device joins polling from now on. With no earlier callbacks to restore, the
            // wrapper below stays registered and receives later poll results.
            activeDevices.add(deviceId)
        }
        // 更新回调，回调触发后恢复原回调
        val oldCallbacks = callbackMap[deviceId]
        callbackMap[deviceId] = DeviceCallbacks(
            { bytes ->
                if (oldCallbacks != null) {
                    // The original callbacks are put back before the caller's callback runs. If a
                    // poll pass delivers first, that poll result is consumed by this wrapper
                    // instead.
                    callbackMap[deviceId] = oldCallbacks
                }
                onSuccess(bytes)
                // Stamping after a forced success makes the next pass skip the device within
                // cacheValidTime.
                updateCacheTimestamp(deviceId)
            },
            { code, msg ->
                if (oldCallbacks != null) {
                    callbackMap[deviceId] = oldCallbacks
                }
                // A forced failure neither stamps the time nor counts toward removal.
                onError(code, msg)
            }
        )
        // 触发立即加载
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // This fetch ignores the cache check and has no timeout.
                val bytes = fetchPreviewBytes(deviceId)
                withContext(Dispatchers.Main) {
                    callbackMap[deviceId]?.onBytesSuccess?.invoke(bytes)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // The code is -1 for every error here, and handleDeviceError is not called, so
                    // a forced failure never removes the device.
                    callbackMap[deviceId]?.onError?.invoke(-1, e.message ?: "Unknown error")
                }
            }
        }
    }
    // endregion
}

/*
 * Keeps two self-rescheduling tasks on a main-thread Handler that free Glide's memory caches. One
 * compares this process's resident memory with the device total and clears Glide only at or above
 * the threshold. The other clears Glide unconditionally on a fixed period. startMonitoring begins
 * both chains and stopMonitoring ends them. Memory figures come from /proc files read through the
 * shared findValue helper, with a Debug fallback.
 */
package com.ld.phonestore.monitor

import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.Glide
import com.ld.commonlib.utils.LibApplicationUtils
import java.io.BufferedReader
import java.io.File

/**
 * 内存监控工具：
 * 1. 每20秒检查真实 Native 内存，若 ≥70%，清理 Glide。
 * 2. 额外每60秒无条件清理 Glide。
 */
object MemoryMonitor {

    private const val TAG = "MemoryMonitor"
    private const val MEMORY_CHECK_INTERVAL_MS = 20_000L // 检查间隔：20秒
    private const val GLIDE_CLEAN_INTERVAL_MS = 60_000L  // 固定清理间隔：60秒
    private const val NATIVE_MEMORY_USAGE_THRESHOLD_PERCENT = 70 // Native 内存使用率阈值 70%

    /**
     * Bound to the main looper, so both runnables and their Glide clearMemory calls run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isMonitoring = false

    private val memoryCheckRunnable = object : Runnable {
        override fun run() {
            val nativeMemBytes = readNativeMemory()
            val totalMemBytes = getTotalSystemMemory()
            // Integer division truncates: 2,870 MB of a 4,000 MB total gives 71, which clears
            // Glide. A zero total from an unreadable meminfo gives 0%, so no threshold cleanup
            // happens.
            val usagePercentage = if (totalMemBytes > 0) {
                (nativeMemBytes * 100 / totalMemBytes).toInt()
            } else 0

            Log.d(
                TAG,
                "Native Memory: ${nativeMemBytes / 1024 / 1024} MB, " +
                        "Total: ${totalMemBytes / 1024 / 1024} MB, " +
                        "Usage: $usagePercentage%"
            )

            if (usagePercentage >= NATIVE_MEMORY_USAGE_THRESHOLD_PERCENT) {
                Log.w(TAG, "Memory usage $usagePercentage% >= threshold, clearing Glide memory.")
                // sApplication must already be set, or the !! throws and this chain stops because
                // the repost below is never reached.
                Glide.get(LibApplicationUtils.sApplication!!).clearMemory()
            }

            // Reposting last means each check starts a full interval after the previous one
            // finished.
            handler.postDelayed(this, MEMORY_CHECK_INTERVAL_MS)
        }
    }

    private val fixedGlideCleaner = object : Runnable {
        override fun run() {
            Log.d(TAG, "Fixed Glide cleanup every 30s.")
            Glide.get(LibApplicationUtils.sApplication!!).clearMemory()
            handler.postDelayed(this, GLIDE_CLEAN_INTERVAL_MS)
        }
    }

    @JvmStatic
    fun startMonitoring() {
        // Prevents posting the runnables twice, which would run two parallel chains.
        if (isMonitoring) return
        isMonitoring = true
        // 启动内存检查任务
        handler.post(memoryCheckRunnable)
        // 启动固定60秒清理 Glide 的任务
        handler.postDelayed(fixedGlideCleaner, GLIDE_CLEAN_INTERVAL_MS)
    }

    fun stopMonitoring() {
        isMonitoring = false
        // Both runnables repost themselves, so removing their pending callbacks is what ends the
        // chains.
        handler.removeCallbacks(memoryCheckRunnable)
        handler.removeCallbacks(fixedGlideCleaner)
    }

    /**
     * 读取 Native 内存（VmRSS）
     * 优先顺序：
     *  1. /proc/self/smaps_rollup
     *  2. /proc/self/status
     *  3. Debug.getNativeHeapAllocatedSize()（兜底）
     */
    @JvmStatic
    fun readNativeMemory(): Long {
        try {
            val smapsRollup = File("/proc/self/smaps_rollup")
            // When smaps_rollup exists, status is not read, and a missing or non-positive Rss goes
            // straight to the Debug fallback. Both files report kilobytes, hence the multiply by
            // 1024.
            if (smapsRollup.exists()) {
                smapsRollup.bufferedReader().use { reader ->
                    val rss = reader.findValue("Rss:") ?: 0L
                    if (rss > 0) {
                        Log.d(TAG, "Native memory from smaps_rollup: $rss KB")
                        return rss * 1024 // 转 bytes
                    }
                }
            } else {
                val status = File("/proc/self/status")
                if (status.exists()) {
                    status.bufferedReader().use { reader ->
                        val vmRss = reader.findValue("VmRSS:") ?: 0L
                        if (vmRss > 0) {
                            Log.d(TAG, "Native memory from status VmRSS: $vmRss KB")
                            return vmRss * 1024
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read native memory", e)
        }

        // 兜底
        val allocated = Debug.getNativeHeapAllocatedSize()
        // This is reached on a read error or when no positive value was found. This figure is
        // already in bytes and counts only native heap allocations.
        Log.w(TAG, "Fallback to Debug.getNativeHeapAllocatedSize(): $allocated bytes")
        return allocated
    }



    /**
     * 通用函数：读取一段文本中指定关键字后的数值
     */
    private fun BufferedReader.findValue(key: String): Long? {
        // Stops at the first line that starts with key. For example, "MemTotal:  3891284 kB"
        // splits into three tokens and yields 3891284. If the matching line's second token is not
        // a number, it returns null instead of searching on.
        lineSequence().forEach { line ->
            if (line.startsWith(key)) {
                val tokens = line.split(Regex("\\s+"))
                return tokens.getOrNull(1)?.toLongOrNull()
            }
        }
        return null
    }

    /**
     * 读取系统总内存 MemTotal（单位bytes）
     */
    @JvmStatic
    fun getTotalSystemMemory(): Long {
        try {
            File("/proc/meminfo").bufferedReader().use { reader ->
                val total = reader.findValue("MemTotal:") ?: 0L
                // MemTotal is in kilobytes. A missing entry gives 0.
                return total * 1024
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read total memory", e)
        }
        return 0L
    }
}

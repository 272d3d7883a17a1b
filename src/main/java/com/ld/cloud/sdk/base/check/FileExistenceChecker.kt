/*
 * Checks whether a cloud file's URL still answers, using a HEAD request on a shared pool of three
 * threads. Later checks wait in a queue. The callback runs on the pool thread, not the main
 * thread.
 */
package com.ld.cloud.sdk.base.check

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * 在后台线程用 HEAD 请求检查云上文件地址是否还在, 结果在该线程回调
 */
class FileExistenceChecker private constructor() {
    private val executor = Executors.newFixedThreadPool(3)

    fun check(path: String, callback: (Boolean) -> Unit) {
        executor.execute {
            val exist = try {
                val conn = URL(path).openConnection() as HttpURLConnection
                conn.requestMethod = "HEAD"
                // The connection is closed even when reading the status throws.
                val code = try { conn.responseCode } finally { conn.disconnect() }
                // Any 2xx or 3xx status means the file is present; for example 404 gives false.
                code in 200..399
            } catch (e: Exception) {
                // Any failure to connect is reported as present.
                true
            }
            callback(exist)
        }
    }

    companion object {
        private val sInstance by lazy { FileExistenceChecker() }

        @JvmStatic
        fun getInstance() = sInstance
    }
}

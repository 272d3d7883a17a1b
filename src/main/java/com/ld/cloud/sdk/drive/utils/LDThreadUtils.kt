/*
 * Always queues on the main looper, even when already on it, unlike ToastUtil.post.
 */
package com.ld.cloud.sdk.drive.utils

import android.os.Handler
import android.os.Looper

object LDThreadUtils {
    private val handler = Handler(Looper.getMainLooper())

    /** 切到主线程执行 */
    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}

/*
 * Detects repeated clicks through one shared instance, so the 500 ms window spans every caller.
 */
package com.ld.cloud.sdk.base.util

import android.os.SystemClock

class ClickHelper private constructor() {
    private var lastClickTime = 0L

    /** 500ms 内的第二次点击算作快速点击 */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < 500
        // The time is updated on every call, fast or not, so clicks 300 ms apart keep counting as
        // fast.
        lastClickTime = now
        return fast
    }

    companion object {
        private val instance = ClickHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Guards against repeated taps by disabling a view and re-enabling it after a delay, 800 ms by
 * default.
 */
package com.ld.cloud.sdk.drive.utils

import android.view.View

/**
 * 延时点击
 */
object ViewDelay {

    @JvmStatic
    fun disableTemporarily(view: View) {
        disableTemporarily(view, 800L)
    }

    /**
     * 禁用控件
     */
    @JvmStatic
    fun disableTemporarily(view: View, delayMillis: Long) {
        view.isEnabled = false
        // The re-enable runs on the view's own message queue.
        view.postDelayed({ enableView(view) }, delayMillis)
    }

    /**
     * 恢复控件
     */
    private fun enableView(view: View) {
        view.isEnabled = true
    }
}

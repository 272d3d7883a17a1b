package com.ld.commonlib.ktx

import android.os.SystemClock
import android.view.View
import android.widget.Checkable

/**
 * 防止快速点击之间只能响应一个相应
 */
fun <T : View> T.singleClick(time: Long = 500, block: T.() -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            // Checkable views skip the time window so each toggle is delivered; others need more
            // than time ms since the last accepted click.
            if ((currentTimeMillis - lastClickTime > time) || (this@singleClick is Checkable)) {
                lastClickTime = currentTimeMillis
                block()
            }
        }
    })
}

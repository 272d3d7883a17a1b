/*
 * Estimates keyboard height as the gap between the decor view height and the bottom of the visible
 * frame, checked on every layout pass.
 */
package com.ld.cloud.sdk.base.util

import android.app.Activity
import android.graphics.Rect

object KeyboardUtils {
    /** 以可见区域与根视图高度之差估算软键盘高度, 高度变化时回调 */
    @JvmStatic
    fun observeKeyboardHeight(activity: Activity, listener: (Int) -> Unit) {
        val root = activity.window.decorView
        // Starts at -1, so the first layout always reports, even a height of 0.
        var last = -1
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            val height = root.height - rect.bottom
            if (height != last) {
                last = height
                listener(height)
            }
        }
    }
}

/*
 * Shows short toasts on the main thread whichever thread calls. post runs the action at once on
 * the main thread and queues it from any other thread.
 */
package com.ld.cloud.sdk.base.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.ld.cloud.sdk.base.PrilaLor

object ToastUtil {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
    }

    @JvmStatic
    fun show(message: String?) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) return
        post { Toast.makeText(PrilaLor.getAppContext(), message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)
}

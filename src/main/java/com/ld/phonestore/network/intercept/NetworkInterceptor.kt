/*
 * Checks connectivity before each request. When offline it shows a toast and logs a stack trace,
 * yet still forwards the request unchanged, so the call proceeds either way.
 */
package com.ld.phonestore.network.intercept

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截页面网络状态
 */
class NetworkInterceptor : Interceptor {
    private val handle = Handler(Looper.getMainLooper())
    override fun intercept(chain: Interceptor.Chain): Response {

        if (!isNetworkAvailable) {
            // Toasts must be shown on the main thread, while interceptors run on OkHttp's calling
            // or dispatcher thread, hence the main-looper handler.
            handle.post { ToastUtils.showToastShortGravity("请检查手机网络") }
            try {
                throw IllegalStateException("没有网络不可用")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        val request = chain.request()
        return chain.proceed(request)
    }

    /**
     * 网络是否可用
     *
     * @return true ，否则返回false
     */
    private val isNetworkAvailable: Boolean
        @SuppressLint("MissingPermission")
        get() {
            val context = LibApplicationUtils.getApplication()
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // A null activeNetworkInfo means there is no default network, so it counts as
            // unavailable.
            return networkInfo != null && networkInfo.isConnected
        }
}

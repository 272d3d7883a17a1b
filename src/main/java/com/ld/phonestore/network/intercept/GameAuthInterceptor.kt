/*
 * Adds device, app and channel identification headers to every request before passing it on. Each
 * value is read from shared utilities at request time, so the application object must be set
 * before the first request.
 */
package com.ld.phonestore.network.intercept

import com.ld.commonlib.utils.DeviceInfo
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.LibApplicationUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class GameAuthInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newBuilder = originalRequest.newBuilder()
        newBuilder.addHeader("oaid", DeviceUtils.getOAID())
        newBuilder.addHeader("androidId", DeviceInfo.getAndroidId() ?: "")
        // globalApplication must be non-null here, or the !! throws before the request is sent.
        newBuilder.addHeader("clientVersion", DeviceUtils.getVerName(LibApplicationUtils.globalApplication!!.applicationContext))
        newBuilder.addHeader("clientVersionCode", DeviceUtils.getVerCode(LibApplicationUtils.globalApplication!!.applicationContext).toString() + "")
        newBuilder.addHeader("imei", DeviceInfo.getImeiCode(LibApplicationUtils.globalApplication!!.applicationContext))
        newBuilder.addHeader("app_id", "6666")
        // Any error while reading the model only drops this header; the request still proceeds.
        try {
            newBuilder.addHeader("model", DeviceInfo.getModel())
        } catch (e: Throwable) {
        }
        // The check ignores case, so only POST and GET requests get this Content-Type; PUT or
        // DELETE do not.
        if (originalRequest.method.contains("POST", true)
            || originalRequest.method.contains("GET", true)
        ) {
            newBuilder.addHeader("Content-Type", "application/json;charset=UTF-8")
        }

        // Channel headers are added only when these values have been set, so an early request may
        // go without them.
        LibApplicationUtils.sChannelId?.let {
            newBuilder.addHeader("appId", it)
        }
        LibApplicationUtils.sSunChannelId?.let {
            newBuilder.addHeader("channel", it)
        }

        return chain.proceed(newBuilder.build())
    }
}

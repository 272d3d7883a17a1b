/*
 * Adds a fixed set of device, app-version and account headers to every outgoing request before
 * passing it down the chain. A channel header is added only when a channel id is set.
 */
package com.ld.phonestore.network.intercept

import com.ld.commonlib.utils.DeviceInfo
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.sdk.account.AccountApiImpl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * @Description 公共参数的拦截器
 */
class AuthInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Any throw here is swallowed. Headers added before the failing lookup stay on the
        // builder, later ones are skipped, and the request still proceeds.
        try {
            builder.addHeader("oaid", DeviceUtils.getOAID())
            builder.addHeader("androidId", DeviceInfo.getAndroidId()?: "")
            builder.addHeader("clientVersion", DeviceUtils.getVerName(LibApplicationUtils.globalApplication.applicationContext))
            builder.addHeader("clientVersionCode", DeviceUtils.getVerCode(LibApplicationUtils.globalApplication.applicationContext).toString())
            // The same game id is sent under both app_id and appId.
            builder.addHeader("app_id", AccountApiImpl.getInstance().getGameId())
            builder.addHeader("appId", AccountApiImpl.getInstance().getGameId())
            builder.addHeader("model",DeviceInfo.getModel())
            builder.addHeader("is_completepackage","1")
            LibApplicationUtils.sSunChannelId?.let {
                builder.addHeader("channel", it)
            }


        } catch ( e: Throwable) {}

        val request = builder.build()
        return chain.proceed(request)
    }
}

package com.ld.game.network.interceptor

import com.ld.commonlib.utils.DeviceInfo
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.sdk.account.AccountApiImpl

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the same headers as GameAuthInterceptor, but here only the model lookup is guarded. A
 * failure in any other step propagates out of intercept and the request is not sent.
 */
class GameAuthInterceptor2 : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        val oaid = DeviceUtils.getOAID()
        builder.addHeader("oaid", oaid)//establish header for http  key  value

        val accid= DeviceInfo.getAndroidId()
        builder.addHeader("androidId", accid?:"")//establish header for http  key  value

        val versionName= DeviceUtils.getVerName(LibApplicationUtils.globalApplication.applicationContext)
        builder.addHeader("clientVersion", versionName)//establish header for http  key  value
        //设置版本号
        builder.addHeader("clientVersionCode", DeviceUtils.getVerCode(LibApplicationUtils.globalApplication.applicationContext).toString())//establish header for http  key  value


        val imeiCode= DeviceInfo.getImeiCode(LibApplicationUtils.globalApplication.applicationContext)
        builder.addHeader("imei", imeiCode)//establish header for http  key  value

        val gameId=AccountApiImpl.getInstance().getGameId()
        builder.addHeader("app_id", gameId)//establish header for http  key  value
        builder.addHeader("appId", AccountApiImpl.getInstance().getGameId())//establish header for http  key  value
        //设备信息
        try {
            // A failure reading the model only drops the model header, and the request still
            // proceeds.
            val model=DeviceInfo.getModel()
            builder.addHeader("model",model)//establish header for http  key  value
        }catch (ex:Throwable){

        }

        // A case-insensitive substring match on the method, so PUT or DELETE requests get no
        // content type.
        if (request.method.contains("POST",true) || request.method.contains("GET",true)) {
            builder.addHeader("Content-Type", "application/json;charset=UTF-8")//establish header for http  key  value
        }
        LibApplicationUtils.sSunChannelId?.let {
            builder.addHeader("channel", it)//establish header for http  key  value
        }

        return chain.proceed(builder.build())
    }
}

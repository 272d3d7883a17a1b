package com.ld.game.network.interceptor

import com.ld.commonlib.utils.DeviceInfo
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.sdk.account.AccountApiImpl

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 自定义拦截器
 * 添加公共header 参数
 * */
class GameAuthInterceptor : Interceptor {
    /**
     * Adds the device, version, game and channel headers to every request.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Any failure here is swallowed and the request still proceeds. The headers added before
        // the failing step are kept, and the later ones are missing.
        try {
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

            // The same game id is sent under two names, app_id and appId.
            val gameId=AccountApiImpl.getInstance().getGameId()
            builder.addHeader("app_id", gameId)//establish header for http  key  value
            builder.addHeader("appId", AccountApiImpl.getInstance().getGameId())//establish header for http  key  value

            //设备信息
            val model=DeviceInfo.getModel()
            builder.addHeader("model",model)//establish header for http  key  value


            // The match is a case-insensitive substring test, so only methods containing POST or
            // GET get the JSON content type. addHeader can make it repeat a body's own type.
            if (request.method.contains("POST",true) || request.method.contains("GET",true)) {
                builder.addHeader("Content-Type", "application/json;charset=UTF-8")//establish header for http  key  value
            }
            // The channel header is sent only when a channel id is set.
            LibApplicationUtils.sSunChannelId?.let {
                builder.addHeader("channel", it)//establish header for http  key  value
            }

        }catch (ex:Throwable){

        }


        return chain.proceed(builder.build())
    }
}

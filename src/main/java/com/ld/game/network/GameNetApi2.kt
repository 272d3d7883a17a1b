/*
 * Builds Retrofit service proxies for the game backends. create picks a base URL by matching the
 * requested service interface, then pairs it with a new OkHttp client whose connect, read and
 * write timeouts all equal the given number of seconds. Every client runs the same four
 * interceptors in the order added: device headers, current time, body signature, then user
 * headers. Nothing is cached, so each call to create builds a separate Retrofit instance and
 * client.
 */
package com.ld.game.network

import com.brinonex.ld.net.factory.FlowCallAdapterFactory
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.LogUtils
import com.ld.commonlib.utils.SPUtils
import com.ld.game.network.interceptor.CommonSignInterceptor
import com.ld.game.network.interceptor.GameAuthInterceptor
import com.ld.game.network.interceptor.UserInterceptor
import com.ld.game.network.services.GameApiService
import com.ld.game.network.services.GameModelApiService
import com.ld.game.network.services.IOpenService
import com.ld.game.network.services.LdqService
import com.ld.game.network.services.MainGameApiService
import com.ld.phonestore.network.intercept.GameNetCurTimeInterceptor
import com.ld.phonestore.network.retrofit.GameHostAdapter

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GameNetApi2 {

    private const val KeyGameNewServiceHost = "key_gameNewServiceHost"
    private const val releaseGameService = "https://game-service.apphost.example/"

    private const val KeyUpLoadServiceHost = "key_uploadServiceHost"

    private const val releaseLdqService = "https://circle-service.apphost.example/"

    /**
     * Public base URL used for IOpenService proxies.
     */
    const val ONLINE_OPEN_SERVICE = "https://open-service.apphost.example/"



    /**
     * time is in seconds and defaults to 15. For example, create(LdqService::class.java, 30)
     * targets releaseLdqService with 30 second timeouts.
     */
    fun <T> create(clazz: Class<T>,time: Int = 15): T {
        return Retrofit.Builder()
            .baseUrl(getBaseUrl(clazz))
            .client(getOkHttpClient(time))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(clazz)
    }


    /**
     * Classes are compared by identity (===), so only these exact interfaces are matched. Any
     * other interface falls back to the "backend.url" system property, or to the default host when
     * that property is unset. GameModelApiService gets the fixed default host, not the value
     * stored in preferences.
     */
    private fun <T> getBaseUrl(clazz: Class<T>):String{
        return when{
            clazz ===LdqService::class.java ->getSavedLdqServiceHost()
            clazz ===GameApiService::class.java -> getGameNewServiceHost()
            clazz ===MainGameApiService::class.java -> GameHostAdapter.defaultNewServiceHost
            clazz ===IOpenService::class.java -> ONLINE_OPEN_SERVICE
            clazz ===GameModelApiService::class.java -> getDefaultGameNewServiceHost()
            else ->  System.getProperty("backend.url", "https://api.apphost.example/")
        }
    }



    /**
     * OkHttp runs interceptors in the order they are added, so the signature interceptor sees the
     * request after the device and time interceptors.
     */
    private fun getOkHttpClient(time: Int = 15): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(time.toLong(), TimeUnit.SECONDS)
            .readTimeout(time.toLong(), TimeUnit.SECONDS)
            .writeTimeout(time.toLong(), TimeUnit.SECONDS)
            .addInterceptor(GameAuthInterceptor())
            .addInterceptor(GameNetCurTimeInterceptor())
            .addInterceptor(CommonSignInterceptor())
            .addInterceptor(UserInterceptor())
            .retryOnConnectionFailure(true)
            .build()
    }




    private fun logHttpMessage(message: String) {
        LogUtils.iLong("httplog", message)

    }


    private fun getSavedGameNewServiceHost(): String {
        // The cast requires the stored value to be a String. Any other stored type throws
        // ClassCastException.
        return SPUtils.get(LibApplicationUtils.globalApplication, "debug_host", KeyGameNewServiceHost, "https://appstore.apphost.example/") as String
    }

    private fun getDefaultGameNewServiceHost(): String {
        return "https://appstore.apphost.example/"
    }


    private fun getGameNewServiceHost(): String {
        return releaseGameService
    }

    private fun getSavedLdqServiceHost(): String {
        return releaseLdqService
    }


}

/*
 * Picks a Retrofit service's base URL by the interface's simple name. SearchApiService and
 * GameModelApiService get GAME_SERVICE_URL, and every other name gets BASE_NEW_URL. Both URLs are
 * fixed when the object initialises.
 */
package com.ld.phonestore.network.retrofit

import android.content.Context

import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.SPUtils

object GameHostAdapter {
    /**
     * Matching uses the simple name only, so renaming one of these interfaces sends it to the
     * default host.
     */
    fun <T> getBaseUrl(service: Class<T>): String {
        return when (service.simpleName) {
            "MainGameApiService" -> defaultNewServiceHost
            // 游戏全部接口
            "SearchApiService", "GameModelApiService" -> defaultGameNewServiceHost
            else -> defaultNewServiceHost
        }
    }

    val defaultNewServiceHost: String
        get() = BASE_NEW_URL

    private val defaultGameNewServiceHost: String
        get() = GAME_SERVICE_URL

    private fun getSavedDefaultNewServiceHost(): String {
        return SPUtils.get(
            LibApplicationUtils.getGlobalApplication() as Context,
            "debug_host",
            "key_defaultNewServiceHost",
            BASE_NEW_URL
        ) as String
    }

    private fun getSavedGameNewServiceHost(): String {
        return SPUtils.get(
            LibApplicationUtils.getGlobalApplication() as Context,
            "debug_host",
            "key_gameNewServiceHost",
            GAME_SERVICE_URL
        ) as String
    }



    /**
     * The backend.url system property overrides the default. GAME_SERVICE_URL reads the same
     * property, so setting it gives both hosts the same value.
     */
    val BASE_NEW_URL: String = System.getProperty("backend.url", "https://api.store.example/")

    val GAME_SERVICE_URL: String = System.getProperty("backend.url", "https://games.store.example/")

}

/*
 * Declares Retrofit POST endpoints that return a Flow of NetResponse, so the Retrofit instance
 * needs a Flow call adapter.
 */
package com.ld.game.network.services

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.GameInfo2
import com.ld.game.entry.ThirdGameInfo

import kotlinx.coroutines.flow.Flow

import retrofit2.http.Body
import retrofit2.http.POST

interface GameApiService {
    @POST("third-game-download/init")
    fun getThirdGameInfo(): Flow<NetResponse<ThirdGameInfo>>

    /**
     * JvmSuppressWildcards keeps the Any value type free of wildcards, so Retrofit sees a plain
     * Map body.
     */
    @POST("game-menu/cloud/list-game-info")
    fun getGames(@Body params: Map<String, @JvmSuppressWildcards Any>): Flow<NetResponse<List<GameInfo2>>>
}

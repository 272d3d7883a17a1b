/*
 * Retrofit interface with two POST calls, each wrapped in a Flow of NetResponse: one sends no
 * body, the other posts a caller-built map as its body.
 */
package com.ld.game.network.services

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.GameInfo2
import com.ld.game.entry.ThirdGameInfo
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.POST

interface GameGameNewService {

    /**
     * 获取游戏信息
     */
    @JvmSuppressWildcards
    @POST("third-game-download/init")
    fun getThirdGameInfo(): Flow<NetResponse<ThirdGameInfo>>

    /**
     * 获取游戏列表
     */
    @JvmSuppressWildcards
    @POST("game-menu/cloud/list-game-info")
    fun getGames(@Body params: Map<String, Any>): Flow<NetResponse<List<GameInfo2>>>

}

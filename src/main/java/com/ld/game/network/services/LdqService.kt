/*
 * Retrofit interface for search, game-detail and trial-play endpoints, where every method is a
 * POST returning a Flow of NetResponse. Every call except getSearchGameRank takes a map as its
 * request body.
 */
package com.ld.game.network.services

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.Data
import com.ld.game.entry.GameActivityBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.entry.SearchGameRank
import com.ld.game.entry.SearchInfo3
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.POST

interface LdqService {


    /**
     * 获取搜索排行
     */
    @JvmSuppressWildcards
    @POST("search/game/game-rankings")
    fun getSearchGameRank(): Flow<NetResponse<List<SearchGameRank>>>

    /**
     * 默认热门游戏
     */
    @JvmSuppressWildcards
    @POST("search/game/search-game")
    fun getSearchGame(@Body body: Map<String, Any?>?): Flow<NetResponse<SearchInfo3>>

    /**
     * 获取游戏内活动。
     */
    @JvmSuppressWildcards
    @POST("game-detail/game-activity")
    fun byGetGameActivity(@Body body: Map<String, Any>?): Flow<NetResponse<List<GameActivityBean>>>

    /**
     * 游戏详情  游戏礼包  游戏活动  游戏账号
     */
    @JvmSuppressWildcards
    @POST("game-detail/game-utils")
    fun byGetGameUtils(@Body body: Map<String, Any>?): Flow<NetResponse<Data>>

    /**
     * 获取游戏体验配置
     */
    @JvmSuppressWildcards
    @POST("cph/trial/game-config")
    fun getGameConfig(@Body body: Map<String, Any>): Flow<NetResponse<GameConfigBean>>


    /**
     * 用户试玩
     */
    @JvmSuppressWildcards
    @POST("cph/trial/user-trial")
    fun userTrial(@Body body: Map<String, Any>): Flow<NetResponse<GameConfigBean>>
}

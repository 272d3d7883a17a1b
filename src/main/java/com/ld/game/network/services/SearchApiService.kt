/*
 * Declares two Retrofit POST calls for game search and rankings, each returning a Flow of
 * NetResponse, so Retrofit needs a call adapter that supports Flow.
 */
package com.ld.game.network.services

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.SearchGameRank
import com.ld.game.entry.SearchInfo3
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApiService {

    @POST("search/game/search-game")
    fun getSearchGame(@Body jsonBody: Map<String, Any>): Flow<NetResponse<SearchInfo3>>

    @POST("search/game/game-rankings")
    fun getSearchGameRank(): Flow<NetResponse<List<SearchGameRank>>>

}

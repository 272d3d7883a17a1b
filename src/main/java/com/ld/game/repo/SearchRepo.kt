/*
 * Gives search data as Flows of NetResponse. Search results and the rank list come from
 * GameApiManager2.ldqServiceApi, and PC prices come through the game model interface.
 */
package com.ld.game.repo

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.PcGamePriceBean
import com.ld.game.entry.SearchGameRank
import com.ld.game.entry.SearchInfo3
import com.ld.game.network.GameApiManager2
import com.ld.game.utils.ApplicationUtils

import kotlinx.coroutines.flow.Flow

class SearchRepo {

    fun getSearchGame(map: Map<String, Any?>): Flow<NetResponse<SearchInfo3>> = GameApiManager2.ldqServiceApi.getSearchGame(map)
    /**
     * The !! throws NullPointerException at call time if getLdqNetApi returns null, rather than
     * returning an empty Flow.
     */
    fun getPcGamesPrice(map: Map<String, Any?>): Flow<NetResponse<List<PcGamePriceBean>>> = ApplicationUtils.getGameModelInterface().getLdqNetApi(map)!!
    fun getGameRankList(): Flow<NetResponse<List<SearchGameRank>>> = GameApiManager2.ldqServiceApi.getSearchGameRank()

}

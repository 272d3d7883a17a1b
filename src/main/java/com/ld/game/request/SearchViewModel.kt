/*
 * Passes the search, PC price and rank-list requests straight to one SearchRepo and adds no
 * caching or state of its own.
 */
package com.ld.game.request

import com.brinonex.ld.net.bean.NetResponse
import com.ld.commonlib.base.LdViewModel
import com.ld.game.entry.PcGamePriceBean
import com.ld.game.entry.SearchGameRank
import com.ld.game.entry.SearchInfo3
import com.ld.game.repo.SearchRepo

import kotlinx.coroutines.flow.Flow

class SearchViewModel : LdViewModel() {

    /**
     * This is created on the first request and then shared by all three methods for the life of
     * the view model.
     */
    private val mRepo: SearchRepo by lazy {
        SearchRepo()
    }

    fun getSearchGame(map: Map<String, Any?>): Flow<NetResponse<SearchInfo3>> = mRepo.getSearchGame(map)
    fun getPcGamesPrice(map: Map<String, Any?>): Flow<NetResponse<List<PcGamePriceBean>>> = mRepo.getPcGamesPrice(map)
    fun getGameRankList(): Flow<NetResponse<List<SearchGameRank>>> = mRepo.getGameRankList()

}

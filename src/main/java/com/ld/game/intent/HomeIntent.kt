package com.ld.game.intent

import com.ld.game.entry.CardBean
import com.ld.game.entry.CategoryGameBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameListBean
import com.ld.game.entry.HotDataBean
import com.ld.game.entry.RecentUpdateBean
import com.ld.game.entry.RecommendDataBean
import com.ld.phonestore.network.entry.ApiResponse

/**
 * Being sealed, HomeIntent lets a when over it list every subclass without an else branch; each
 * subclass is a data class, so equality and copy() work on its listed properties.
 */
sealed class HomeIntent {
    /**
     * The inputs come first, and data defaults to null, so an instance can be built from the
     * inputs alone; copy(data = ...) then gives one holding a payload with the same inputs.
     */
    data class GetRecommendIntent(val page: String, val data: List<RecommendDataBean.DataDTO>? = null) :
            HomeIntent()

    data class GetRecentUpdateIntent(
        val list: List<RecommendDataBean.DataDTO>? = null,
        val data: List<RecentUpdateBean>? = null
    ) :
            HomeIntent()

    /**
     * from and to are plain Ints, and nothing here checks that from is at most to.
     */
    data class GetGameListIntent(
        val menuId: String,
        val from: Int,
        val to: Int,
        val data: GameListBean? = null
    ) : HomeIntent()

    data class GetSearchTitleIntent(val data: List<GameInfoBean>? = null) : HomeIntent()

    data class GetStoreIntent(val packageName: String, val data: List<GameInfoBean>? = null) :
            HomeIntent()

    data class RefreshRecommend(val refresh: Boolean = true) : HomeIntent()

    data class GetCardIntent(
        val page: String,
        val type: String,
        val data: List<CardBean>? = null
    ) : HomeIntent()

    data class GetGlobalIntent(val uid: String, val data: HotDataBean? = null) :
            HomeIntent()

    data class GetCommendNumIntent(
        val uid: String,
        val delete: Boolean,
        val data: ApiResponse<Int>? = null
    ) :
            HomeIntent()

    /**
     * isRefresh has no default and comes after data, so a caller that leaves data out must pass
     * isRefresh by name.
     */
    data class GetMoreGameIntent(
        val attr: String,
        val id: Int,
        val from: Int,
        val to: Int,
        val data: RecommendDataBean.DataDTO? = null,
        val isRefresh: Boolean
    ) : HomeIntent()

    data class GetLegendIntent(val page: String, val data: List<RecommendDataBean.DataDTO>? = null) :
            HomeIntent()

    /**
     * loadMore is false when omitted.
     */
    data class GetCategoryGameData(
        val menuid: Int,
        val from: Int,
        val to: Int,
        val data: CategoryGameBean? = null,
        val loadMore: Boolean = false
    ) :
            HomeIntent()

    /**
     * A call with no arguments sets the flag to true, as in RefreshRecommend and AutoRefresh.
     */
    data class FinishRefresh(val isFinishRefresh: Boolean = true) : HomeIntent()

    data class AutoRefresh(val isAutoRefresh: Boolean = true) : HomeIntent()
}

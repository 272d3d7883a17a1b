/*
 * Declares the game module's requests as one sealed hierarchy, so a `when` over GameIntent can
 * cover every case without an else branch. Each subclass holds one request's parameters. Most also
 * hold a nullable data field that defaults to null, so an instance can be built from parameters
 * alone and the generated copy can attach a result later.
 */
package com.ld.game.intent

import com.ld.game.entry.ArticleNewDataBean
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.CouponBean
import com.ld.game.entry.ForumBean
import com.ld.game.entry.GameBenefitBean
import com.ld.game.entry.GameCommendSubBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameListBean
import com.ld.game.entry.NewDiscussBean
import com.ld.game.entry.SearchInfo
import com.ld.phonestore.network.entry.ApiResponse

/**
 * 游戏模块的业务逻辑
 */
sealed class GameIntent {
    /**游戏详情*/
    data class GetGameDetailIntent(
        val appId: Int,
        val isJY: Boolean = false,
        val userId: String?,
        val data: List<GameInfoBean>? = null
    ) : GameIntent()

    //板块详情
    data class GetPlateInfoIntent(
        val forumId: Int,
        val data: List<ForumBean>? = null
    ) : GameIntent()

    /**
     * Holds only a flag and no result field.
     */
    data class RefreshComments(
        val refresh: Boolean
    ) : GameIntent()

    //游戏相关资讯
    data class GetInfoIntent(
        val relateId: String,
        val size: Int,
        val current: Int,
        val isLoadMore: Boolean,
        val data: ArticleNewDataBean.DataDTO? = null
    ) : GameIntent()

    //优惠券
    data class GetNewCouponIntent(
        val appId: Int,
        val data: List<CouponBean>? = null
    ) : GameIntent()

    //游戏列表
    data class GetGameListIntent(
        val menuId: String,
        val data: GameListBean? = null
    ) : GameIntent()

    //游戏福利
    data class GetBenefitIntent(
        val forumId: String,
        val relateIds: String,
        val data: List<GameBenefitBean>? = null
    ) : GameIntent()

    /**
     * Unlike GetCommentIntent, this has no userId and adds a required isLoadMore placed after the
     * defaulted data. Callers must pass isLoadMore by name or give data positionally.
     */
    data class GetCommentIntent2(
        val type: String,
        val relateId: String,
        val current: Int,
        val size: Int,
        val data: NewDiscussBean.DataDTO? = null,
        val isLoadMore: Boolean
    ) : GameIntent()

    /**
     * userId is nullable but defaults to an empty string, not null.
     */
    data class GetCommentIntent(
        val type: String,
        val relateId: String,
        val current: Int,
        val size: Int,
        val userId: String? = "",
        val data: NewDiscussBean.DataDTO? = null
    ) : GameIntent()

    /**
     * page defaults to 0 when omitted.
     */
    data class ChangePage(
        val page: Int=0
    ) : GameIntent()

    /**
     * desc and addData have no defaults, so every caller must choose both.
     */
    data class GetGameCommendSubData(
        val relateId: String,
        val size: Int,
        val current: Int,
        val desc: Boolean,
        val addData: Boolean,
        val data: GameCommendSubBean? = null
    ) : GameIntent()

    /**
     * isEnter is a String, not a Boolean. from and to are not checked against each other here.
     */
    data class SearchGameNew(val isEnter:String,
                             val from:Int,
                             val to:Int,
                             val searchName: String,
                             val data: SearchInfo? = null
    ) : GameIntent()

    data class SetEmptyFragmentCanJump(
        val canJump: Boolean=true
    ) : GameIntent()

    /**
     * data defaults to an empty string rather than null.
     */
    data class ShareUrl(
        val id: String ,
        val shareFrom:String,
        val data: String? = ""
    ) : GameIntent()

    /**
     * Looks up by package name but returns the same GameInfoBean list type as GetGameDetailIntent.
     */
    data class ByPackageGetStoreData(
        val packageName: String,
        val data: List<GameInfoBean>? = null
    ): GameIntent()

    /**
     * what accepts any value, including null, with no type constraint.
     */
    data class ShowHot(
        val what: Any? = null
    ): GameIntent()
    /**
     * The map's value type is non-null Any, so entries cannot hold null.
     */
    data class GetBigEvent(
        val map:Map<String, Any>,
        val data: List<BigEventBean>? = null,
    ) : GameIntent()
    data class BespeakBigEvent(
        val map:Map<String,Any>,
        val data: ApiResponse<Any>? = null,
    ) : GameIntent()
}

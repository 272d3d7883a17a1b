/*
 * Backs a game detail screen, mostly by passing calls through to GameDetailRepo and casting each
 * parameter map to a non-null value type. It also owns comment paging: current, pages and
 * allComments are shared by requestComment and like. Results reach observers through the LiveData
 * fields. The first requestComment call must use isRefresh = true, because pages starts at 0 and a
 * plain call would report no more data.
 */
package com.ld.game.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brinonex.ld.net.bean.NetResponse
import com.brinonex.ld.net.ext.request
import com.ld.commonlib.base.LdViewModel
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.ArticlesDTO
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.Comment
import com.ld.game.entry.Data
import com.ld.game.entry.GameActivityBean
import com.ld.game.entry.GameCommentBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.entry.GameInfoBeanV2
import com.ld.game.entry.GameInfoV2
import com.ld.game.entry.GameListBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.vm.repo.GameDetailRepo
import com.ld.sdk.account.AccountApiImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import me.jessyan.autosize.utils.ScreenUtils

/**
 * Covers the unchecked map casts that nearly every forwarding method makes.
 */
@Suppress("UNCHECKED_CAST")
class GameDetailViewModel : LdViewModel() {
    private val mRepo: GameDetailRepo by lazy { GameDetailRepo() }
    var gameId = 0
    var appContentDesc=""
    var gameName=""
    var gameSltUrl = ""
    /**
     * Total page count from the last comment response; 0 until one arrives.
     */
    private var pages = 0
    var alreadyRequest = false  //是否已经请求过
    var gameConfigBean: GameConfigBean? = null
    val commentLiveData = MutableLiveData<GameCommentBean>()
    val commentLikeLiveData = MutableLiveData<String>()
    val gameInfoV2LiveData=MutableLiveData<GameInfoV2>()
    /**
     * Status bar height plus 4 dp, computed on first read and then kept.
     */
    val statusBarHeight by lazy {
        ScreenUtils.getStatusBarHeight() + UIUtil.dip2px(
            ApplicationUtils.getApplication(),
            4
        )
    }

    /**
     * 获得游戏详情
     */
    suspend fun getGameDetailInfo(
        params: Map<String, Any?>
    ): GameInfoBeanV2? {
        // The cast is unchecked, so any null values in params still reach the repository.
        return mRepo.gameDetailInfo(params as Map<String, Any>)
    }


    /**
     * 获取爆料
     */
    suspend fun getStrategyData(relateId: String, fid: String, page: Int, pageSize: Int) =
        mRepo.strategyData(relateId, fid, page, pageSize)


    suspend fun getBigEventData(params: Map<String, Any?>) =  mRepo.getBigEventData(params as Map<String, Any>)

    /**
     * 获得游戏评论
     */
    fun getGameComment(body: Map<String, Any?>): Flow<GameCommentBean?> {
        return mRepo.getGameComment(body as Map<String, Any>)
    }

    /**
     * 关联游戏
     */
    fun byMenuIdGetGameList(
        menuid: String,
        page: Int,
        pageSize: Int
    ): Flow<GameListBean?> {
        return mRepo.byMenuIdGetGameList(menuid, page, pageSize)
    }

    suspend fun getGameTool(params: Map<String, Any?>): Data? {
        return mRepo.byGetGameUtils(params as Map<String, Any>)
    }

    suspend fun getGameActivity(params: Map<String, Any?>): List<GameActivityBean>? {
        return mRepo.byGetGameActivity(params as Map<String, Any>)
    }


    /**
     * One-based number of the next comment page to fetch; it moves forward only after a successful
     * response.
     */
    private var current = 1
    val showCommentLiveData = MutableLiveData<Boolean>()
    /**
     * Holds every comment loaded so far, across pages. The same list object is handed out as each
     * response's comments, so observers share it.
     */
    val allComments: MutableList<Comment> = mutableListOf<Comment>()
    val haveDynamic = MutableLiveData<Int>()  //游戏列表如果有动态 会跳到游戏详情  有动态就显示动态 没有二动态就不显示
    val pageLiveData = MutableLiveData<Int>()  // the detail tab to switch to (1 dynamics, 2 comments)

    /**
     * Refresh restarts from page 1 and drops the loaded comments before fetching.
     */
    fun requestComment(isRefresh: Boolean = false) {
        if (isRefresh) {
            current = 1 // current 传1
            allComments.clear() // allComments 清空
        }

        // Example: with pages = 3, once page 3 has loaded current is 4, so a plain call posts
        // noMoreData without a network request.
        if (current > pages && !isRefresh) {
            commentLiveData.postValue(
                GameCommentBean(
                    noMoreData = true
                )
            )
            return
        }
        val params = mutableMapOf<String, Any?>()
        params["current"] = current
        params["gameId"] = gameId
        params["pageSize"] = SIZE
        params["showSubComment"] = true

        // Token and uid are sent only for a logged-in account.
        if (AccountApiImpl.getInstance().isLogin()) {
            params["token"] = AccountApiImpl.getInstance().getSign()
            params["uid"] = AccountApiImpl.getInstance()?.curSession?.sessionId
        }

        @Suppress("UNCHECKED_CAST")
        val commonDetail = getGameComment(params as Map<String, Any>)
        request(
            commonDetail.map {
                // Example: the first response has pages = 2. current goes from 1 to 2, so
                // noMoreData is 2 > 2, which is false. The next response moves current to 3, and
                // noMoreData becomes true.
                pages = it?.pages ?: 0
                current++
                it?.refresh = isRefresh
                it?.noMoreData = current > pages
                val comments = it?.comments ?: emptyList()
                allComments.addAll(comments)
                // Replaces the response's single page with the whole accumulated list.
                it?.comments = allComments
                commentLiveData.postValue(it)
            }.catch {
                commentLiveData.postValue(
                    GameCommentBean(
                        loadFail = true
                    )
                )
            },
            viewModelScope
        )
    }


    /**
     * 获取游戏配置
     */
    suspend fun getGameConfig(params: Map<String, Any?>): NetResponse<GameConfigBean> {
        return mRepo.getGameConfig(params as Map<String, Any>)
    }


    fun userTrial(body: Map<String, Any?>): Flow<NetResponse<GameConfigBean>> {
        return mRepo.userTrial(body as Map<String, Any>)
    }


    /**
     * 游戏评论点赞
     */
    fun like(body: Map<String, Any?>) {
        request(
            mRepo.gameCommendThumb(body as Map<String, Any>)
                .onEach {
                    // The empty string is only a signal to redraw; a failure first reverts the
                    // like the row already shows.
                    commentLikeLiveData.postValue("")
                }
                .catch {
                    it.printStackTrace()
                    // Reverts only the comment whose id matches and whose like flag still equals
                    // the value that was sent. Its count moves with the flip: like true with 5
                    // likes becomes false with 4.
                    allComments.firstOrNull { c -> c.commentId == body["commentId"] && c.like == body["like"] }?.let { c ->
                        c.like = !c.like
                        c.likesNum += if (c.like) 1 else -1
                    }
                    commentLikeLiveData.postValue("")
                }
            , viewModelScope
        )
    }

    /**
     * Posts the empty redraw signal without any request.
     */
    fun refreashComment() {
        commentLikeLiveData.postValue("")
    }

    companion object {
        /**
         * Page size sent with each comment request.
         */
        const val SIZE = 30
    }


    fun getStrategyDataV2(relateId: String, fid: String, page: Int, pageSize: Int): Flow<List<ArticlesDTO>?> {
        return mRepo.strategyDataV2(relateId, fid, page, pageSize)
    }

    /**
     * Passes the sub-comment query straight to the repository; it does not change the paging
     * state.
     */
    fun getSubComment(body: Map<String, Any?>): Flow<GameCommentBean?> {
        return mRepo.getGameSubComment(body as Map<String, Any>)
    }

}

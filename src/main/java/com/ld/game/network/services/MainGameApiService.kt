/*
 * Retrofit interface for the main store API, covering game info and lists, search, comments, forum
 * articles, coupons, ads and global data. Three return styles coexist: LiveData<ApiResponse>,
 * Flow<NetResponse>, and raw Call<ResponseBody> for the signed channel and type lists. Paths are
 * relative and resolve against the base URL the service is built with. @Header arguments go out as
 * HTTP headers, and @Path values are substituted into the URL.
 */
package com.ld.game.network.services

import androidx.lifecycle.LiveData
import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.AppAdBean
import com.ld.game.entry.CardBean
import com.ld.game.entry.ArticleNewDataBean
import com.ld.game.entry.ArticlesDTO
import com.ld.game.entry.CategoryGameBean
import com.ld.game.entry.Comment
import com.ld.game.entry.CouponBean
import com.ld.game.entry.ForumBean
import com.ld.game.entry.GameBenefitBean
import com.ld.game.entry.GameCommentBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameInfoBeanV2
import com.ld.game.entry.GameListBean
import com.ld.game.entry.HotDataBean
import com.ld.game.entry.NewDiscussBean
import com.ld.game.entry.RecentUpdateBean
import com.ld.game.entry.RecommendDataBean
import com.ld.game.entry.SearchInfo
import com.ld.phonestore.network.entry.ApiResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paging is not uniform. Some endpoints take from/to (searchGameNew, getMoreGame, the ldzs/list
 * calls, requestSame), while forum calls take current with size or pageSize. Keep each caller on
 * the scheme its endpoint declares.
 */
interface MainGameApiService {

    /**
     * 获取新游戏信息BY新接口
     */
    @GET("ldzs/info")
    fun byNewGameIdGetData(
        @Query("gameid") gameid: Int,
        @Query("type") type: String,
        @Query("userId") userId: String?
    ): LiveData<ApiResponse<List<GameInfoBean>>>


    /**
     * 获取游戏详情v2
     */
    @JvmSuppressWildcards
    @POST("ldstore/game-detail")
    fun gameDetailInfo(@Body body: Map<String, Any?>?): Flow<NetResponse<GameInfoBeanV2>>

    /**
     * 根据搜索内容 获取游戏数据 新
     */
    @GET("ldstore/game/search")
    fun searchGameNew(
        @Query("isEnter") isEnter: String,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("searchname") searchname: String
    ): LiveData<ApiResponse<SearchInfo>>


    /**
     * 获取 热门搜索词
     */
    @POST("search_manager")
    fun getSearchDefaultTitle(
        @Query("action") action: String
    ): LiveData<ApiResponse<List<GameInfoBean>>>

    /**
     * This call shares the menu_manager path with getTypeList; what sets them apart is the action
     * value and the packagename query.
     */
    @POST("menu_manager")
    fun byPackageGetStoreData(
        @Query("action") action: String,
        @Query("packagename") packageName: String
    ): LiveData<ApiResponse<List<GameInfoBean>>>

    /**
     * Every argument here is a String, page included, so callers must convert numbers before
     * calling.
     */
    @POST("api/rest/content/card/list")
    fun getCardData(
        @Query("system") system: String,
        @Query("page") page: String,
        @Query("type") type: String
    ): LiveData<ApiResponse<List<CardBean>>>

    /**
     * type is sent as an HTTP header named type, not as a query. For example, relateId "9",
     * current 1, size 20 and userId "u" give forum/comment?relateId=9&current=1&size=20&userId=u.
     */
    @GET("forum/comment")
    fun getNewDiscussData(
        @Header("type") type: String,
        @Query("relateId") relateId: String,
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("userId") userId: String
    ): LiveData<ApiResponse<NewDiscussBean.DataDTO>>

    /**
     * The parameter names do not match their query names: size is sent as from and current as to.
     * So byMenuIdGetGameNewList("7", 0, 20) requests ldzs/list?menuid=7&from=0&to=20.
     */
    @GET("ldzs/list")
    fun byMenuIdGetGameNewList(
        @Query("menuid") typeid: String,
        @Query("from") size: Int,
        @Query("to") current: Int
    ): LiveData<ApiResponse<GameListBean>>

    /**
     * Uses the same endpoint and the same argument-to-query mapping as byMenuIdGetGameNewList, but
     * returns a Flow of NetResponse instead of LiveData.
     */
    @JvmSuppressWildcards
    @GET("ldzs/list")
    fun byMenuIdGetGameList(
        @Query("menuid") typeid: String,
        @Query("from") size: Int,
        @Query("to") current: Int
    ): Flow<NetResponse<GameListBean>>

    /**
     * 游戏攻略列表 new
     */
    @JvmSuppressWildcards
    @GET("forum/article/new-list/{relateId}")
    fun strategyData(
        @Header("platform") platform: String,
        @Path(value = "relateId") type: String,
        @Query(value = "fid") fid: String,
        @Query(value = "current") current: Int,
        @Query(value = "pageSize") pageSize: Int
    ): Flow<NetResponse<List<ArticlesDTO>>>


    /**
     * 获取配置数据
     */
    @GET("ldstore/page")
    fun getNewRecommendData(
        @Header("platform") platform: String,
        @Query("page") page: String?
    ): LiveData<ApiResponse<List<RecommendDataBean.DataDTO>>>

    /**
     * 获取更多游戏
     */
    @GET("ldstore/zsMore")
    fun getMoreGame(
        @Header("platform") platform: String,
        @Query("attr") attr: String,
        @Query("isOld") isOld: Boolean,
        @Query("menuId") menuId: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("page") page: String,
    ): LiveData<ApiResponse<RecommendDataBean.DataDTO>>

    /**
     * 获取文章列表
     */
    @GET("forum/zs")
    fun getNewArticleList(
        @Header("platform") zs: String,
        @Query("forumId") id: String,
        @Query("relateId") relateId: String,
        @Query("current") page: Int,
        @Query("size") size: Int,
        @Query("userId") userId: String
    ): LiveData<ApiResponse<ArticleNewDataBean.DataDTO>>


    /**
     * The top-level and sub-comment fetches differ only by path: both post a caller-built map and
     * return GameCommentBean.
     */
    @JvmSuppressWildcards
    @POST("game-comment/get-game-comment")
    fun getGameComment(@Body params: Map<String, Any>): Flow<NetResponse<GameCommentBean>>

    @JvmSuppressWildcards
    @POST("game-comment/get-sub-comment")
    fun getGameSubComment(@Body params: Map<String, Any>): Flow<NetResponse<GameCommentBean>>

    /**
     * 获取 点赞  评论的 未读消息数
     */
    @GET("forum/zs/message")
    fun getCommendNumberPoint(
        @Query("userId") userId: String?,
        @Query("delete") delete: Boolean
    ): LiveData<ApiResponse<Int>>

    /**
     * 游戏福利主类别
     */
    @GET("forum/zs/articleListByForumId")
    fun getBenefitData(
        @Query("forumId") forumId: String,
        @Query("relateIds") relateIds: String,
    ): LiveData<ApiResponse<List<GameBenefitBean>>>

    /**
     * 最近更新
     */
    @GET("ldzs/recentUpdate/info")
    fun getRecentUpdateData(
    ): LiveData<ApiResponse<List<RecentUpdateBean>>>

    /**
     * 获取优惠券数据
     */
    @GET("coupon/ldgameCoupon")
    fun getNewCouponData(
        @Query("gameid") gameid: Int,
        @Query("reqtype") reqtype: String
    ): LiveData<ApiResponse<List<CouponBean>>>

    /**
     * 获取平台明细 最新教程 最新工具
     */
    @GET("forum/zs/forumPlate/listByType")
    fun getPlateInformationData(
        @Query("plateId") plateId: String,
        @Query("type") type: String,
        @Query("type") type1: String,
    ): LiveData<ApiResponse<List<ForumBean>>>

    /**
     * Unlike the fetch calls, this returns a single Comment rather than a GameCommentBean.
     */
    @JvmSuppressWildcards
    @POST("game-comment/add-game-comment")
     fun addGameComment(@Body params: Map<String, Any>) :Flow<NetResponse<Comment>>

    @POST("game-comment/comment-like")
    @JvmSuppressWildcards
     fun gameCommendThumb(@Body params: Map<String, Any>): Flow<NetResponse<Any>>

    /**
     * 分享专题生成连接
     * 1：福利   2：攻略
     */
    @GET("forum/zs/share/{id}")
    fun getShareUrl(
        @Path("id") id: String,
        @Query("type") whereShareType: String
    ): LiveData<ApiResponse<String>>

    /**
     * 广告列表
     */
    @GET("ldstore/appadlist")
    fun getAdList(): LiveData<ApiResponse<List<AppAdBean>>>

    /**
     *  根据typeID获取游戏
     */
    @GET("ldzs/list")
    fun getCategoryGameData(
        @Query("action") action: String,
        @Query("from") from: Int,
        @Query("menuid") menuid: Int,
        @Query("to") to: Int,
        @Query("isip") isip: Int
    ): LiveData<ApiResponse<CategoryGameBean>>

    /**
     * 全局提示数据
     */

    @POST("api/rest/sys/global-data")
    fun getGlobalData(
        @Query("page") page: String,
        @Query("uid") uid: String?
    ): LiveData<ApiResponse<HotDataBean>>

    /**
     * 获取渠道
     */
    @POST("getTypeList")
    fun getChannelData(
        @Query("sign") sign: String,
        @Query("pagenum") pagenum: Int,
        @Query("pagesize") pagesize: Int,
        @Query("listtype") listtype: Int,
        @Query("appid") appid: String,
        @Query("appname") appname: String,
        @Query("time") time: String
    ): Call<ResponseBody>

    /**
     * This repeats the getTypeList declaration from GameModelApiService, so a signature change
     * must be made on each interface separately. As with getChannelData, the caller runs the Call
     * and closes its body.
     */
    @POST("menu_manager")
    fun getTypeList(
        @Query("sign") sign: String,
        @Query("pagenum") pagenum: Int,
        @Query("pagesize") pagesize: Int,
        @Query("listtype") listtype: Int,
        @Query("action") action: String,
        @Query("time") time: String
    ): Call<ResponseBody>

    /**
     * Queries follow parameter order, and a Boolean is written as true or false. For example,
     * requestSame(0, "5", true, 10) sends ldstore/list?from=0&menuid=5&fully=true&to=10.
     */
    @JvmSuppressWildcards
    @GET("ldstore/list")
    fun  requestSame(
        @Query("from") from : Int,
        @Query("menuid") id : String,
        @Query("fully") fully : Boolean,
        @Query("to") to : Int,
    ) : Flow<NetResponse<GameListBean>>
}

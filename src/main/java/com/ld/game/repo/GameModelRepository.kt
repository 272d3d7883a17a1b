/*
 * Wraps callback-style requests on the shared GameApiManager instance as suspend functions that
 * return Kotlin Result values. Each method suspends with suspendCancellableCoroutine, starts
 * exactly one request, and resumes once the request's ResultDataCallback fires. A non-null payload
 * becomes Result.success, and null becomes Result.failure holding a plain Exception. The
 * repository holds no state, so its methods are independent and can be called in any order from
 * any coroutine.
 */
package com.ld.game.repo

import com.ld.game.entry.ArticleNewDataBean
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.CouponBean
import com.ld.game.entry.ForumBean
import com.ld.game.entry.GameBenefitBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameListBean
import com.ld.game.entry.NewDiscussBean
import com.ld.game.entry.SearchInfo
import com.ld.game.network.GameApiManager
import com.ld.phonestore.network.api.ResultDataCallback
import com.ld.phonestore.network.entry.ApiResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Stateless, so one instance can be shared or a new one made per caller without changing
 * behaviour.
 */
class GameModelRepository {

    /**
     * Suspends until byNewGameIdGetData reports back; `it` in the lambda is the continuation that
     * the callback resumes.
     */
    suspend fun getGameDetailData(
        gameId: Int,
        isJy: Boolean,
        userId: String?
    ): Result<List<GameInfoBean>> = suspendCancellableCoroutine {
        // The singleton is looked up on every call rather than cached in a field, so the
        // repository never holds a reference to it.
        GameApiManager.getInstance()
            .byNewGameIdGetData(
                null,
                gameId,
                isJy,
                userId,
                object : ResultDataCallback<List<GameInfoBean>> {
                    // Callers only see what reaches this callback; until it runs, the calling
                    // coroutine stays suspended.
                    override fun callback(list: List<GameInfoBean>?) {
                        // Only null counts as failure, so an empty list still resumes as success
                        // with zero items.
                        if (list!=null){
                            it.resume(Result.success(list))
                        } else {
                            // The exception has no message or cause, so every failure from these
                            // methods looks the same to callers.
                            it.resume(Result.failure(Exception()))
                        }
                    }
                })
    }

    /**
     * Pages articles for relateId using the caller's current and size; both string arguments
     * around relateId are fixed to empty strings here.
     */
    suspend fun getInfoData(
        relateId: String,
        current: Int,
        size: Int
    ): Result<ArticleNewDataBean.DataDTO> = suspendCancellableCoroutine {
        GameApiManager.getInstance().getNewArticleData(null,
            "",
            relateId,
            current,
            size,"",object : ResultDataCallback<ArticleNewDataBean.DataDTO> {
                override fun callback(data: ArticleNewDataBean.DataDTO?) {
                    // For example, a DataDTO with no entries is still non-null and so resolves as
                    // success.
                    if (data!=null){
                        it.resume(Result.success(data))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * forumId is converted to its decimal string before it is sent, so 42 is passed as "42".
     */
    suspend fun getGetPlateInfoData(forumId: Int): Result<List<ForumBean>> = suspendCancellableCoroutine {
        GameApiManager.getInstance()
            .getPlateInformationData(
                null, forumId.toString(),
                object : ResultDataCallback<List<ForumBean>> {
                    override fun callback(list: List<ForumBean>?) {
                        if (list!=null){
                            it.resume(Result.success(list))
                        } else {
                            it.resume(Result.failure(Exception()))
                        }
                    }
                })
    }

    /**
     * Only menuId varies here; the numeric arguments 0 and 8 are fixed, so callers cannot choose
     * other values.
     */
    suspend fun getGameNewList(menuId: String): Result<GameListBean> = suspendCancellableCoroutine {
        GameApiManager.getInstance()
            .byMenuIdGetGameNewList(
                null,
                menuId,
                0,
                8,
                object : ResultDataCallback<GameListBean> {
                    override fun callback(list: GameListBean?) {
                        if (list!=null){
                            it.resume(Result.success(list))
                        } else {
                            it.resume(Result.failure(Exception()))
                        }
                    }
                })
    }

    /**
     * forumId and relateIds are forwarded as given, with no parsing or splitting of relateIds.
     */
    suspend fun getBenefitData(forumId: String, relateIds: String): Result<List<GameBenefitBean>> = suspendCancellableCoroutine {
        GameApiManager.getInstance().getBenefitData(null, forumId, relateIds,
            object : ResultDataCallback<List<GameBenefitBean>> {
                override fun callback(list: List<GameBenefitBean>?) {
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }
    /**
     * isEnter, from, to and searchName are passed straight through, with no checks on range or
     * order.
     */
    suspend fun searchGameNew(
        isEnter: String,
        from: Int,
        to: Int,
        searchName: String
    ): Result<SearchInfo> = suspendCancellableCoroutine {
        GameApiManager.getInstance().searchGameNew(null,isEnter,from,to,searchName,
            object : ResultDataCallback<SearchInfo> {
                override fun callback(list: SearchInfo?) {
                    if (list != null) {
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * userId is non-null here, unlike in getGameDetailData, so a caller without a user must supply
     * some string.
     */
    suspend fun getCommentData(
        type: String,
        relateId: String,
        current: Int,
        size: Int,
        userId: String
    ): Result<NewDiscussBean.DataDTO> = suspendCancellableCoroutine {
        GameApiManager.getInstance().getDiscussData(null, type, relateId, current, size, userId,
            object : ResultDataCallback<NewDiscussBean.DataDTO> {
                override fun callback(list: NewDiscussBean.DataDTO?) {
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * Suspends until getNewCouponData answers for appId.
     */
    suspend fun getNewCouponData(appId: Int): Result<List<CouponBean>> = suspendCancellableCoroutine {
        GameApiManager.getInstance().getNewCouponData(null, appId,
            object : ResultDataCallback<List<CouponBean>> {
                override fun callback(list: List<CouponBean>?) {
                    // A non-null but empty list resolves as success with zero coupons, not as
                    // failure.
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * The result is a plain String, and an empty string is non-null, so it resolves as
     * Result.success("").
     */
    suspend fun getShareUrl(id: String, shareForm: String): Result<String> = suspendCancellableCoroutine {
        GameApiManager.getInstance().getShareUrl(null, id, shareForm,
            object : ResultDataCallback<String> {
                override fun callback(list: String?) {
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * Looks up store entries by package name and yields the same GameInfoBean list type as
     * getGameDetailData.
     */
    suspend fun geGetStoreData(packageName: String): Result<List<GameInfoBean>> = suspendCancellableCoroutine {
        GameApiManager.getInstance().byPackageGetStoreData(null, packageName,
            object : ResultDataCallback<List<GameInfoBean>> {
                override fun callback(list: List<GameInfoBean>?) {
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * Unlike the other methods, no leading null argument is passed; the whole request is the map,
     * forwarded unchanged.
     */
    suspend fun getBigEvent(map: Map<String, Any>): Result<List<BigEventBean>> = suspendCancellableCoroutine {
        GameApiManager.getInstance().getBigEventData(map,
            object : ResultDataCallback<List<BigEventBean>> {
                override fun callback(list: List<BigEventBean>?) {
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }

    /**
     * Success wraps the whole ApiResponse, so Result.success only means a response object arrived,
     * and callers must inspect its contents themselves.
     */
    suspend fun bespeakBigEvent(map: Map<String, Any>): Result<ApiResponse<Any>> = suspendCancellableCoroutine {
        GameApiManager.getInstance().bespeakBigEventData(map,
            object : ResultDataCallback<ApiResponse<Any>> {
                override fun callback(list: ApiResponse<Any>?) {
                    // The payload is passed on as received, without reading or checking any field
                    // of ApiResponse.
                    if (list!=null){
                        it.resume(Result.success(list))
                    } else {
                        it.resume(Result.failure(Exception()))
                    }
                }
            })
    }
}

/*
 * Turns callback-style requests on the shared GameApiManager instance into suspend functions that
 * return Kotlin Result values. Every method follows the same path: it suspends with
 * suspendCancellableCoroutine, starts one request with null as the first argument and an anonymous
 * ResultDataCallback, and resumes once that callback delivers data. A non-null payload becomes
 * Result.success, and a null payload becomes Result.failure holding a bare Exception with no
 * message. The class keeps no fields, so calls share no state and need no particular order.
 */
package com.ld.game.repo

import com.ld.game.entry.CardBean
import com.ld.game.entry.CategoryGameBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameListBean
import com.ld.game.entry.HotDataBean
import com.ld.game.entry.RecentUpdateBean
import com.ld.game.entry.RecommendDataBean
import com.ld.game.network.GameApiManager
import com.ld.phonestore.network.api.ResultDataCallback
import com.ld.phonestore.network.entry.ApiResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Stateless, so a caller can create an instance wherever one is needed or reuse a single one.
 */
class HomeRepository {
    /**
     * The page string is forwarded unchanged. This call differs from getLegendData only in the
     * fixed string it sends as the third argument.
     */
    suspend fun getRecommendData(page: String): Result<List<RecommendDataBean.DataDTO>> {
        // The coroutine stays suspended until the callback resumes it. If the callback never
        // fires, the caller waits until its coroutine is cancelled, which then throws
        // CancellationException.
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getNewRecommendData(null, page, "LD_ZS", object : ResultDataCallback<List<RecommendDataBean.DataDTO>> {
                    // Null is the only failure signal checked here. An empty list still counts as
                    // success.
                    override fun callback(beanList: List<RecommendDataBean.DataDTO>?) {
                        if (beanList != null) {
                            continuation.resume(Result.success(beanList))
                        } else {
                            // The failure carries no message or cause, so callers can only tell
                            // that no data arrived, not why.
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * Takes no parameters, and success or failure is decided only by whether the list is null.
     */
    suspend fun getRecentUpdateData(): Result<List<RecentUpdateBean>> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getRecentUpdateData(null, object : ResultDataCallback<List<RecentUpdateBean>> {
                    override fun callback(beanList: List<RecentUpdateBean>?) {
                        if (beanList != null) {
                            continuation.resume(Result.success(beanList))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * aboutId and the from/to range are passed straight to byMenuIdGetGameNewList with no checks
     * on order or sign. Any range handling is left to that call.
     */
    suspend fun getGameListData(
        aboutId: String,
        from: Int,
        to: Int,
    ): Result<GameListBean> {
        // This wraps a single bean rather than a list, but uses the same null test to choose
        // success or failure.
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance().byMenuIdGetGameNewList(null, aboutId, from, to, object :
                ResultDataCallback<GameListBean> {
                override fun callback(bean: GameListBean?) {
                    if (bean != null) {
                        continuation.resume(Result.success(bean))
                    } else {
                        continuation.resume(Result.failure(Exception()))
                    }
                }
            })
        }
    }

    /**
     * Same wrapping as the other list requests, with no arguments besides the callback.
     */
    suspend fun getSearchTitleData(): Result<List<GameInfoBean>> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getSearchDefaultTitle(null, object : ResultDataCallback<List<GameInfoBean>> {
                    override fun callback(beanList: List<GameInfoBean>?) {
                        if (beanList != null) {
                            continuation.resume(Result.success(beanList))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * packageName is forwarded unchanged, so an empty or unknown name still starts a request. The
     * outcome then depends only on whether the callback's list is null.
     */
    suspend fun geGetStoreData(packageName: String): Result<List<GameInfoBean>> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .byPackageGetStoreData(null, packageName, object : ResultDataCallback<List<GameInfoBean>> {
                    override fun callback(beanList: List<GameInfoBean>?) {
                        if (beanList != null) {
                            continuation.resume(Result.success(beanList))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * page and type are both passed through as strings, in that order, to getCardData.
     */
    suspend fun getCardData(page: String, type: String): Result<List<CardBean>> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getCardData(null, page, type, object : ResultDataCallback<List<CardBean>> {
                    override fun callback(beanList: List<CardBean>?) {
                        if (beanList != null) {
                            continuation.resume(Result.success(beanList))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * uid is forwarded as is, and the result is a single HotDataBean rather than a list.
     */
    suspend fun getGlobalData(uid: String): Result<HotDataBean> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance().getGlobalData(null, uid, object : ResultDataCallback<HotDataBean> {
                override fun callback(bean: HotDataBean?) {
                    if (bean != null) {
                        continuation.resume(Result.success(bean))
                    } else {
                        continuation.resume(Result.failure(Exception()))
                    }
                }
            })
        }
    }

    /**
     * Unlike the other methods, this returns the whole ApiResponse wrapper instead of unwrapped
     * data. The delete flag is passed through unchanged.
     */
    suspend fun getCommendNumPoint(
        uid: String,
        delete: Boolean
    ): Result<ApiResponse<Int>> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getCommendNumPoint(null, uid, delete, object : ResultDataCallback<ApiResponse<Int>> {
                    override fun callback(apiResponse: ApiResponse<Int>?) {
                        if (apiResponse != null) {
                            // Success here only means a non-null ApiResponse arrived. Its contents
                            // are not inspected, so any status inside it must be checked by the
                            // caller.
                            continuation.resume(Result.success(apiResponse))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * attr, id and the from/to range go to getMoreGame in the same order they are received here.
     */
    suspend fun getMoreGame(
        attr: String,
        id: Int,
        from: Int,
        to: Int
    ): Result<RecommendDataBean.DataDTO> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getMoreGame(null, attr, id, from, to, object : ResultDataCallback<RecommendDataBean.DataDTO> {
                    override fun callback(dataDTO: RecommendDataBean.DataDTO?) {
                        if (dataDTO != null) {
                            continuation.resume(Result.success(dataDTO))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }

    /**
     * Issues the same getNewRecommendData request as getRecommendData, with "GAME_CENTER" in place
     * of "LD_ZS". Both results share the RecommendDataBean.DataDTO list type.
     */
    suspend fun getLegendData(page: String): Result<List<RecommendDataBean.DataDTO>> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getNewRecommendData(
                    null,
                    page,
                    "GAME_CENTER",
                    object : ResultDataCallback<List<RecommendDataBean.DataDTO>> {
                        // As elsewhere, an empty list resumes with success, and only null resumes
                        // with failure.
                        override fun callback(beanList: List<RecommendDataBean.DataDTO>?) {
                            if (beanList != null) {
                                continuation.resume(Result.success(beanList))
                            } else {
                                continuation.resume(Result.failure(Exception()))
                            }

                        }
                    })
        }
    }

    /**
     * menuid is an Int here, unlike the String aboutId in getGameListData. from and to are
     * forwarded without validation.
     */
    suspend fun getCategoryGameData(
        menuid: Int,
        from: Int,
        to: Int
    ): Result<CategoryGameBean> {
        return suspendCancellableCoroutine { continuation ->
            GameApiManager.getInstance()
                .getCategoryGameData(null, menuid, from, to, object : ResultDataCallback<CategoryGameBean> {
                    // Resumes exactly once per callback invocation, choosing success or failure by
                    // the null check alone.
                    override fun callback(bean: CategoryGameBean?) {
                        if (bean != null) {
                            continuation.resume(Result.success(bean))
                        } else {
                            continuation.resume(Result.failure(Exception()))
                        }
                    }
                })
        }
    }
}

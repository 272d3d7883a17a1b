/*
 * Groups game-detail network calls in one class. Each method passes its arguments to a service
 * held by GameApiManager2 and returns the result of the ext wrappers chained onto it. Most suspend
 * methods switch to Dispatchers.IO first. The plain functions touch no dispatcher, so the caller
 * decides where they run. The class keeps no state, so calls may come in any order.
 */
package com.ld.game.vm.repo

import com.brinonex.ld.net.ext.catchError
import com.brinonex.ld.net.ext.responseOrNull
import com.brinonex.ld.net.ext.submitOrNull
import com.ld.game.network.GameApiManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class GameDetailRepo {
    /**
     * Switches to Dispatchers.IO for the whole chain, then resumes the caller with the value
     * submitOrNull produces.
     */
    suspend fun gameDetailInfo(body: Map<String, Any>) = withContext(Dispatchers.IO) {
        GameApiManager2.ldApiService.gameDetailInfo(body).catchError()
            .submitOrNull()
    }//NWB 游戏详情

    suspend fun strategyData(
        relateId: String,
        fid: String,
        page: Int,
        size: Int
    ) = withContext(Dispatchers.IO) {
        // The first argument is a fixed literal; only relateId, fid, page and size come from the
        // caller.
        GameApiManager2.ldApiService.strategyData("MNQ", relateId, fid, page, size)
            .catchError()
            .submitOrNull()
    }//NWB 攻略列表

    fun getGameComment(body: Map<String, Any>) =
        GameApiManager2.ldApiService.getGameComment(body).responseOrNull()//NWB  评论列表

    fun strategyDataV2(
        relateId: String,
        fid: String,
        page: Int,
        size: Int
    ) = GameApiManager2.ldApiService.strategyData("MNQ", relateId, fid, page, size)
        .responseOrNull()//NWB V2 攻略列表

    fun byMenuIdGetGameList(menuid: String, page: Int, size: Int) =
        GameApiManager2.ldApiService.requestSame(page, menuid, false, size).responseOrNull()//LD 根据menuid获取列表

    fun getGameSubComment(body: Map<String, Any>) =
        GameApiManager2.ldApiService.getGameSubComment(body).responseOrNull()//NWB 获取回复列表


    fun gameCommendThumb(body: Map<String, Any>) =
        GameApiManager2.ldApiService.gameCommendThumb(body).responseOrNull()//NWB 点赞

    suspend fun getBigEventData(body: Map<String, Any>) = withContext(Dispatchers.IO) {
        GameApiManager2.gameModelService.getBigEventDataV2(body).catchError().submitOrNull()
    }

    /**
     * Unlike getBigEventData, this has no withContext, so the chain runs in the caller's coroutine
     * context.
     */
    suspend fun byGetGameUtils(body: Map<String, Any>) =
        GameApiManager2.ldqServiceApi.byGetGameUtils(body).catchError().submitOrNull()

    suspend fun byGetGameActivity(body: Map<String, Any>) =
        GameApiManager2.ldqServiceApi.byGetGameActivity(body).catchError().submitOrNull()


    suspend fun getGameConfig(body: Map<String, Any>) =
        withContext(Dispatchers.IO) {
            // first() suspends until the Flow emits once and then cancels it; if the Flow
            // completes without emitting, first() throws NoSuchElementException.
            GameApiManager2.ldqServiceApi.getGameConfig(body).catchError().first()
        }//获取游戏游戏配置

    /**
     * Returns the service result as it is, with no catchError or responseOrNull step.
     */
    fun userTrial(body: Map<String, Any>) = GameApiManager2.ldqServiceApi.userTrial(body)//获试玩
}

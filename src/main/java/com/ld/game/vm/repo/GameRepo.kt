/*
 * Passes each request map for comments, likes, config and trials straight to a GameApiManager2
 * service and keeps no state, so calls can come in any order.
 */
package com.ld.game.vm.repo

import com.brinonex.ld.net.ext.responseOrNull
import com.ld.game.network.GameApiManager2

class GameRepo {
    fun getGameComment(body: Map<String, Any>) =
        GameApiManager2.ldApiService.getGameComment(body).responseOrNull()//NWB  评论列表

    fun gameCommendThumb(body: Map<String, Any>) =
        GameApiManager2.ldApiService.gameCommendThumb(body).responseOrNull()//NWB 点赞

    fun getGameSubComment(body: Map<String, Any>) =
        GameApiManager2.ldApiService.getGameSubComment(body).responseOrNull()//NWB 获取回复列表

    fun addGameComment(body: Map<String, Any>) =
        GameApiManager2.ldApiService.addGameComment(body).responseOrNull()//NWB 添加评论

    /**
     * Unlike GameDetailRepo.getGameConfig, this returns the responseOrNull result and does not
     * wait for a first value.
     */
    fun getGameConfig(body: Map<String, Any>) =
        GameApiManager2.ldqServiceApi.getGameConfig(body).responseOrNull()//获取游戏游戏配置

    /**
     * No wrapper is applied, so the caller gets the service's return value as it is.
     */
    fun userTrial(body: Map<String, Any>) = GameApiManager2.ldqServiceApi.userTrial(body)//领取试玩
}

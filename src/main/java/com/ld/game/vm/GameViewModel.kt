/*
 * Hands game comment, comment-like, reply-list, new-comment, game-config and trial requests to one
 * GameRepo and returns its Flow, which the caller collects.
 */
package com.ld.game.vm

import com.brinonex.ld.net.bean.NetResponse
import com.ld.commonlib.base.LdViewModel
import com.ld.game.entry.Comment
import com.ld.game.entry.GameCommentBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.vm.repo.GameRepo
import kotlinx.coroutines.flow.Flow

/**
 * Covers the casts from Map<String, Any?> to Map<String, Any>. These are erased at runtime, so
 * null values still reach the repository.
 */
@Suppress("UNCHECKED_CAST")
class GameViewModel : LdViewModel() {

    /**
     * 游戏仓库
     */
    private val mRepo by lazy {
        // Created on first use and then shared by every request method.
        GameRepo()
    }

    /**
     * 获取游戏评论
     */
    fun getComment(body: Map<String, Any?>): Flow<GameCommentBean?> = mRepo.getGameComment(body as Map<String, Any>)

    /**
     * 评论点赞
     */
    fun gameCommendThumb(body: Map<String, Any?>): Flow<Any?> = mRepo.gameCommendThumb(body as Map<String, Any>)

    // 获得回复列表
    fun getSubComment(body: Map<String, Any>): Flow<GameCommentBean?> = mRepo.getGameSubComment(body)

    // 添加评论
    fun addGameComment(body: Map<String, Any>): Flow<Comment?> = mRepo.addGameComment(body)

    fun getGameConfig(body: Map<String, Any?>): Flow<GameConfigBean?> = mRepo.getGameConfig(body as Map<String, Any>)

    /**
     * This is the only call that returns the NetResponse wrapper instead of a bare bean.
     */
    fun userTrial(body: Map<String, Any?>): Flow<NetResponse<GameConfigBean>> = mRepo.userTrial(body as Map<String, Any>)
}

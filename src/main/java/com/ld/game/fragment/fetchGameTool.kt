/*
 * Requests the game's tool data from the view model with uid, token and gameId, returning null
 * after logging if the call throws.
 */
package com.ld.game.fragment

import android.util.Log
import com.ld.game.entry.Data
import com.ld.game.utils.ApplicationUtils

// 获取游戏工具
suspend fun GameDetailFragmentV2.fetchGameTool(): Data? {
    return try {
        // The session is read through ApplicationUtils here, and a missing session sends empty
        // strings rather than nulls.
        mViewModel.getGameTool(
            mutableMapOf(
                "uid" to (ApplicationUtils.getGameModelInterface().getCurSession()?.sessionId ?: ""),
                "token" to (ApplicationUtils.getGameModelInterface().getCurSession()?.sign ?: ""),
                "gameId" to mViewModel.gameId
            ))
    } catch (e: Exception) {
        Log.e("GameDetailFragment", "游戏工具请求失败 ${e.message}")
        null
    }

}

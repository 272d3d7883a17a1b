/*
 * Loads the game detail through the view model, sending gameId with the current session's sign and
 * sessionId; on any exception it logs and returns null.
 */
package com.ld.game.fragment

import android.util.Log
import com.ld.game.entry.GameInfoBeanV2

// 获取游戏详情
suspend fun GameDetailFragmentV2.fetchGameDetail(): GameInfoBeanV2? {
    return try {
        // With no current session, token and uid still go into the map, with null values.
        mViewModel.getGameDetailInfo(
            mutableMapOf(
                "gameId" to mViewModel.gameId,
                "token" to gameModelInterface.getCurSession()?.sign,
                "uid" to gameModelInterface.getCurSession()?.sessionId
            )
        )
    } catch (e: Exception) {
        Log.e("GameDetailFragment", "游戏详情请求失败 ${e.message}")
        null
    }
}

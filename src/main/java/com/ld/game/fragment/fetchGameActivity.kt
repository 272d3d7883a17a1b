/*
 * Asks the view model for this game's activity list using only gameId; any thrown exception is
 * logged and turned into null.
 */
package com.ld.game.fragment

import android.util.Log
import com.ld.game.entry.GameActivityBean

// 获取游戏活动
suspend fun GameDetailFragmentV2.fetchGameActivity(): List<GameActivityBean>? {
    return try {
        mViewModel.getGameActivity(
            mutableMapOf(
                "gameId" to mViewModel.gameId
            )
        )
    } catch (e: Exception) {
        Log.e("GameDetailFragment", "游戏活动请求失败 ${e.message}")
        null
    }
}

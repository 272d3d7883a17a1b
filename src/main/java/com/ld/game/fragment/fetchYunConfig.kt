/*
 * Fetches the game config wrapped in a NetResponse; on any exception it logs and returns null.
 */
package com.ld.game.fragment

import android.util.Log
import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.GameConfigBean

// 获取游戏信息
suspend fun GameDetailFragmentV2.fetchYunConfig(): NetResponse<GameConfigBean>? {
    return try {
        mViewModel.getGameConfig(
            mutableMapOf<String, Any?>().apply {
                // When logged out, the map holds only gameId, so token and uid keys are left out.
                if (gameModelInterface.isLogin()) {
                    put("token", gameModelInterface.getCurSession()?.sign)
                    // uid comes from getUserId() here, not from the session's sessionId.
                    put("uid", gameModelInterface.getUserId())
                }
                put("gameId", mViewModel.gameId)
            }
        )
    } catch (e: Exception) {
        Log.e("GameDetailFragment", "游戏信息请求失败 ${e.message}")
        null
    }
}

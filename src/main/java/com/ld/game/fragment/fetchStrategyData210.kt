/*
 * Fetches strategy articles for this game with the fixed arguments "210", 1 and 10, passing gameId
 * as a string; exceptions become a logged null.
 */
package com.ld.game.fragment

import android.util.Log
import com.ld.game.entry.ArticlesDTO

// 获取攻略数据
suspend fun GameDetailFragmentV2.fetchStrategyData210(): List<ArticlesDTO>? {
    return try {
        mViewModel.getStrategyData(mViewModel.gameId.toString(), "210", 1, 10)
    } catch (e: Exception) {
        Log.e("GameDetailFragment", "攻略数据请求失败 ${e.message}")
        null
    }
}

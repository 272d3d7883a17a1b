/*
 * Same as the "210" fetch except that the second argument is "86"; a failure is logged and returns
 * null.
 */
package com.ld.game.fragment

import android.util.Log
import com.ld.game.entry.ArticlesDTO

// 获取攻略数据
suspend fun GameDetailFragmentV2.fetchStrategyData86(): List<ArticlesDTO>? {
    return try {
        mViewModel.getStrategyData(mViewModel.gameId.toString(), "86", 1, 10)
    } catch (e: Exception) {
        Log.e("GameDetailFragment", "攻略数据请求失败 ${e.message}")
        null
    }
}

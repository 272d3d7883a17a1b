/*
 * Makes the same big-event request as refreshBigEventDeferred, passing gameId, the user id and
 * source 2 to mViewModel.getBigEventData.
 */
package com.ld.game.fragment

import android.util.Log
import com.ld.game.entry.BigEventBean
import com.ld.game.utils.ApplicationUtils

internal suspend fun GameDetailFragmentV2.requestDataBigEventDeferred(): List<BigEventBean>? =
    try {
        mViewModel.getBigEventData(
            mutableMapOf(
                Pair("gameId", mViewModel.gameId),
                Pair("uid", ApplicationUtils.getGameModelInterface().getUserId()),
                Pair("source", 2)
            )
        )
    } catch (e: Exception) {
        Log.e("GameDetailFragment","大事件请求失败 ${e.message}")
        // Any Exception is logged under the GameDetailFragment tag and returned as null rather
        // than rethrown.
        null
    }

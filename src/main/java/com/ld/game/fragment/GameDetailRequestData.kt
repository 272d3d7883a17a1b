/*
 * Loads every section of the game detail screen in parallel. Seven fragment fetches run as async
 * children of the caller's scope and are awaited together. Their results are cast back by list
 * position and handed to the fragment on the main thread, and the game detail is stored on the
 * fragment before that UI call.
 */
package com.ld.game.fragment

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.ArticlesDTO
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.Data
import com.ld.game.entry.GameActivityBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.entry.GameInfoBeanV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.requestDetailData(fragment: GameDetailFragmentV2) {
    val gameDetail = async { fragment.fetchGameDetail() }
    val dynamic0 = async { fragment.fetchStrategyData86() }
    val dynamic1 = async { fragment.fetchStrategyData210() }
    val bigEvent = async { fragment.requestDataBigEventDeferred() }
    val gameTool = async { fragment.fetchGameTool() }
    val gameActivity = async { fragment.fetchGameActivity() }
    val yunConfig = async { fragment.fetchYunConfig() }

    // Results come back in this argument order, not declaration order: gameTool is index 3 and
    // bigEvent index 5. If any fetch throws, awaitAll throws and no content is delivered.
    val list = awaitAll(gameDetail, dynamic0, dynamic1, gameTool, gameActivity, bigEvent, yunConfig)

    // as? yields null instead of throwing when a fetch returned another type.
    fragment.gameDetailResult = list[0] as? GameInfoBeanV2

    // Because of erasure, these generic casts only check for a List; element types are not
    // verified here.
    val gameAudioList = list[1] as? List<*>
    val gameCommentList = list[2] as? List<*>
    val gameToolData = list[3] as? Data
    val gameActivityList = list[4] as? List<*>
    val bigEventList = list[5] as? List<BigEventBean>
    val netResult = list[6] as? NetResponse<GameConfigBean>

    // requestDataContent runs on Main, after gameDetailResult has already been set.
    withContext(Dispatchers.Main) {
        fragment.requestDataContent(
            gameToolData,
            gameActivityList as? List<GameActivityBean>,
            bigEventList,
            gameAudioList as? List<ArticlesDTO>,
            gameCommentList as? List<ArticlesDTO>,
            netResult
        )
    }
}

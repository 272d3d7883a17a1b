/*
 * Builds the game detail page from the already loaded gameDetailResult plus separately fetched
 * tool, activity, big-event, dynamic and cloud-config results. A null detail result only shows the
 * error state. Otherwise it copies basic game info into the view model, calls the add* builders in
 * a fixed order and hands modelBeanList to gameAdapter. It then starts the comment, related-games
 * and config work, marks the request done, shows content and reports a page-view event.
 */
package com.ld.game.fragment

import com.bumptech.glide.Glide
import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.ArticlesDTO
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.Data
import com.ld.game.entry.GameActivityBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.entry.GameToolBean
import com.ld.phonestore.game.activity.GameHelper

internal suspend fun GameDetailFragmentV2.requestDataContent(
    gameToolResult: Data?,
    gameActivityResult: List<GameActivityBean>?,
    bigEventResult: List<BigEventBean>?,
    dynamicResult0: List<ArticlesDTO>?,
    dynamicResult1: List<ArticlesDTO>?,
    yunConfigResult: NetResponse<GameConfigBean>?
) {
    // Reads the property once into a local so the null check smart-casts, because gameDetailResult
    // is a mutable property.
    val result = gameDetailResult
    var showComment = true
    if (result == null) {
        mStateManager.showError()
    } else {
        mViewModel.gameName = result.gameInfo.gameName
        mViewModel.appContentDesc = result.gameInfo.appContentDesc
        mViewModel.gameSltUrl = result.gameInfo.icon
        gameDetailResult = result
        // When otherTypeListStr contains 40010, comments are hidden; this flag feeds addDynamic,
        // requestComment and addRelatedGames.
        showComment = !result.gameInfo.otherTypeListStr.contains("40010")
        context?.let {
            Glide.with(it)
                .load(result.gameInfo.packageAdImgUrl)
                .into(mViewBind.imgGame)
        }
        addTop(result)
        addLogo(result)
        addOpenServer(result)
        addNotice(result)
        addGift(result)
        if (gameToolResult != null) {
            addGameTool(
                GameToolBean(
                    result.gameInfo.id,
                    gameToolResult,
                    result.gameInfo.gameName,
                    result.gameInfo.appPackageName,
                    result.gameInfo.appDownloadUrl
                )
            )
        }
        if (gameActivityResult != null && gameActivityResult.isNotEmpty()) {
            addGameActivity(gameActivityResult, result.gameInfo.gameName, result.gameInfo.id)
        }
        addBespeak(
            result.ladderPackage,
            result.subscribeReward,
            result.gameInfo.gameName,
            result.gameInfo.subscribeNum
        )
        addBigEvent(bigEventResult)
        addGameMSg(result)
        addDynamic(dynamicResult0, dynamicResult1, showComment)
        addOtherMsg(result)
        // Runs after every add* call above, so the adapter receives the assembled list in one
        // setList call.
        gameAdapter?.setList(modelBeanList)
        if (result.gameInfo.commentSwitch == 1) {
            // Only when commentSwitch is 1. The observer is bound to viewLifecycleOwner, so
            // requestComment runs for the current login value and on each change while the view
            // exists.
            gameModelInterface.getLoginLiveData()?.observe(viewLifecycleOwner, {
                requestComment(showComment)
            })
        }
        addRelatedGames(result, showComment)
        mViewModel.gameInfoV2LiveData.postValue(result.gameInfo)
        requestYunConfig(yunConfigResult)
        initChannelView()
        // Set only on the success path; a null result leaves alreadyRequest untouched.
        mViewModel.alreadyRequest = true
        mStateManager.showContent()
        val map = mutableMapOf<String?, Any?>(
            Pair("game_id", mViewModel.gameId),
            Pair("game_name", mViewModel.gameName)
        )
        GameHelper.gioReport("detailspage_pageview_count", map)
    }
}

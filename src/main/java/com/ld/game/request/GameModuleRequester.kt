/*
 * Turns each GameIntent into a repository call and hands the answer back by sending a copy of the
 * same intent with its data filled in. Intents that carry only a UI signal are sent back without
 * any repository call. Some branches send only when the call succeeds, so observers see nothing on
 * failure, while others always send and pass failure on as null data. Two intent kinds are
 * accepted but produce no result at all.
 */
package com.ld.game.request

import com.ld.architecture.domain.dispatcher.MviDispatcher
import com.ld.game.intent.GameIntent
import com.ld.game.repo.GameModelRepository

class GameModuleRequester : MviDispatcher<GameIntent>() {
    /**
     * Created on first use, so the repository does not exist until an intent that needs data is
     * handled; the same instance serves every later intent on this dispatcher.
     */
    private val gameRequester by lazy { GameModelRepository() }
    /**
     * Each branch reads only its own intent's fields, and the result travels back as that intent
     * type, so observers can tell which request a response belongs to.
     */
    override suspend fun onHandle(intent: GameIntent) {
        when (intent) {
            is GameIntent.GetGameDetailIntent -> {
                val result =
                    gameRequester.getGameDetailData(intent.appId, intent.isJY, intent.userId)
                // A failed load sends nothing, so a screen waiting on this intent keeps its
                // previous state instead of getting an empty one.
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.GetInfoIntent -> {
                val result =
                    gameRequester.getInfoData(intent.relateId, intent.current, intent.size)
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.GetPlateInfoIntent -> {
                val result = gameRequester.getGetPlateInfoData(intent.forumId)
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.RefreshComments -> {
                // RefreshComments, ChangePage and SetEmptyFragmentCanJump are sent back as copies
                // with no repository call, acting as plain signals between observers.
                sendResult(intent.copy())
            }

            is GameIntent.GetGameListIntent -> {
                val result = gameRequester.getGameNewList(intent.menuId)
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.GetBenefitIntent -> {
                val result =
                    gameRequester.getBenefitData(intent.forumId, intent.relateIds)
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.ChangePage -> {
                sendResult(intent.copy())
            }

            is GameIntent.SearchGameNew -> {
                val result = gameRequester.searchGameNew(
                    intent.isEnter,
                    intent.from,
                    intent.to,
                    intent.searchName
                )
                // Unlike most branches, the result is sent even on failure, so observers get a
                // SearchGameNew with null data and must treat null as "no results" rather
                // than "no response".
                sendResult(intent.copy(data = result.getOrNull()))
            }

            is GameIntent.SetEmptyFragmentCanJump -> {
                sendResult(intent.copy())
            }

            is GameIntent.GetCommentIntent -> {
                val result = gameRequester.getCommentData(
                    intent.type,
                    intent.relateId,
                    intent.current,
                    intent.size,
                    intent.userId ?: ""
                )
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.GetNewCouponIntent -> {
                val result = gameRequester.getNewCouponData(intent.appId)
                if (result.isSuccess) {
                    sendResult(intent.copy(data = result.getOrNull()))
                }
            }

            is GameIntent.ShareUrl -> {
                val result = gameRequester.getShareUrl(intent.id, intent.shareFrom)
                if (result.isSuccess) {
                    sendResult(
                        intent.copy(data = result.getOrNull())
                    )
                }
            }

            is GameIntent.ByPackageGetStoreData -> {
                val result =
                    gameRequester.geGetStoreData(intent.packageName)
                // The store lookup is sent whether or not it succeeded; a failed lookup reaches
                // observers as a null data.
                sendResult(intent.copy(data = result.getOrNull()))
            }
            is GameIntent.ShowHot -> {
                // The incoming instance is sent back as is, not copied like the other signal
                // branches.
                sendResult(intent)
            }
            is GameIntent.GetBigEvent -> {
                // Like the search branch, both big event calls always send their result, so a
                // failed request arrives as null data.
                val result = gameRequester.getBigEvent(intent.map)
                sendResult(intent.copy(data = result.getOrNull()))
            }
            is GameIntent.BespeakBigEvent -> {
                val result = gameRequester.bespeakBigEvent(intent.map)
                sendResult(intent.copy(data = result.getOrNull()))
            }
            is GameIntent.GetCommentIntent2, is GameIntent.GetGameCommendSubData -> {}
        }
    }
}

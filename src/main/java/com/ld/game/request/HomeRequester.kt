/*
 * Turns each HomeIntent into a repository call and sends the outcome back through sendResult, as a
 * copy of that intent carrying the returned data. MviDispatcher supplies the onHandle entry point
 * and sendResult, and HomeRepository supplies suspend calls whose Result each branch inspects.
 * Branches treat a failed call in three ways: most send nothing, the legend, game-list and
 * recommend branches resend the intent unchanged, and the more-game branch sends regardless.
 * AutoRefresh, FinishRefresh and RefreshRecommend make no repository call and are sent back
 * directly.
 */
package com.ld.game.request

import com.ld.architecture.domain.dispatcher.MviDispatcher
import com.ld.game.intent.HomeIntent
import com.ld.game.intent.HomeIntent.*
import com.ld.game.repo.HomeRepository

class HomeRequester : MviDispatcher<HomeIntent>() {
    /**
     * Created on the first intent that needs it and then shared by every branch of this requester,
     * so all calls go through one repository instance.
     */
    private val homeRepository by lazy { HomeRepository() }
    /**
     * Each branch awaits its repository call before sending, so the result for an intent is sent
     * only after that call has finished.
     */
    override suspend fun onHandle(intent: HomeIntent) {
        when (intent) {
            is AutoRefresh -> {
                // Sent before the recursive call, so observers receive AutoRefresh first and the
                // recommend data, or the unchanged GetRecommendIntent on failure, afterwards.
                sendResult(intent)
                // A page that got no prefetched home data asks for it this way: the store's home
                // sections come back as a GetRecommendIntent.
                onHandle(GetRecommendIntent("LD_ZS_INDEX"))
            }

            is FinishRefresh -> {
                sendResult(intent)
            }

            is GetCategoryGameData -> {
                homeRepository.getCategoryGameData(intent.menuid, intent.from, intent.to).also {
                    // On failure nothing is sent for this intent, so an observer waiting on it
                    // receives no result at all.
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetCardIntent -> {
                homeRepository.getCardData(intent.page, intent.type).also {
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetCommendNumIntent -> {
                homeRepository.getCommendNumPoint(intent.uid, intent.delete).also {
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetGlobalIntent -> {
                homeRepository.getGlobalData(intent.uid).also {
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetLegendIntent -> {
                homeRepository.getLegendData(intent.page).also {
                    // On failure the received intent goes back unchanged, so its data keeps
                    // whatever value the sender gave it. That value is the only thing that sets a
                    // failed reply apart from a successful one.
                    if (it.isFailure) {
                        sendResult(intent)
                    } else {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetMoreGameIntent -> {
                homeRepository.getMoreGame(
                    intent.attr,
                    intent.id,
                    intent.from,
                    intent.to
                ).also {
                    // No success check here: on failure getOrNull() yields null and a result is
                    // still sent, so data can be null.
                    sendResult(
                        intent.copy(
                            data = it.getOrNull()
                        )
                    )
                }
            }

            is GetStoreIntent -> {
                // Like the other success-only branches, a failed store lookup produces no result.
                homeRepository.geGetStoreData(intent.packageName).also {
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetGameListIntent -> {
                homeRepository.getGameListData(intent.menuId, intent.from, intent.to).also {
                    if (it.isFailure) {
                        sendResult(intent)
                    } else {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetRecommendIntent -> {
                homeRepository.getRecommendData(intent.page).also {
                    if (it.isFailure) {
                        sendResult(intent)
                    } else {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetRecentUpdateIntent -> {
                // Takes no parameters from the intent; only the intent's type selects this call.
                homeRepository.getRecentUpdateData().also {
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is GetSearchTitleIntent -> {
                homeRepository.getSearchTitleData().also {
                    if (it.isSuccess) {
                        sendResult(intent.copy(data = it.getOrNull()))
                    }
                }
            }

            is RefreshRecommend -> {
                // Sends a new instance with the same field values rather than the received object.
                sendResult(intent.copy())
            }
        }
    }
}

/*
 * Turns each source value into a module_game_related ModelBean and appends it to the fragment
 * adapter only when it has games, then emits Unit downstream.
 */
package com.ld.game.fragment

import com.ld.game.entry.GameListBean
import com.ld.game.fragment.gamedetail.ModelBean
import kotlinx.coroutines.flow.FlowCollector

class RelatedGamesCollector(
    private val downstream: FlowCollector<Unit>,
    private val outer: RelatedGamesFlow
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException for any value that is neither a GameListBean nor null.
        val data = value as GameListBean?
        ModelBean().apply {
            model = "module_game_related"
            gameListBean = data
            isGame = outer.isGame
            if (!data?.games.isNullOrEmpty()) {
                outer.fragment.gameAdapter?.addData(this)
            }
        }
        downstream.emit(Unit)
    }
}

/*
 * Collecting this Flow<Unit> collects the source through a RelatedGamesCollector, which reads this
 * object's fragment and isGame.
 */
package com.ld.game.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RelatedGamesFlow(
    private val source: Flow<Any?>,
    val fragment: GameDetailFragmentV2,
    val isGame: Boolean
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(RelatedGamesCollector(collector, this))
    }
}

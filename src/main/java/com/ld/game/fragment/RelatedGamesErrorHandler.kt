package com.ld.game.fragment

import kotlinx.coroutines.flow.FlowCollector

// Failures of the related games flow are ignored
internal suspend fun relatedGamesErrorHandler(collector: FlowCollector<Unit>,
    e: Throwable
) {
}

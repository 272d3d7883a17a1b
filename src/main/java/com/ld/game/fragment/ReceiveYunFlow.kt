/*
 * Turns the claim request flow into a Unit flow, and each response goes through
 * ReceiveYunCollector, which emits Unit after handling it.
 */
package com.ld.game.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 领取请求流
 */
internal class ReceiveYunFlow(private val upstream: Flow<Any>,
private val fragment: GameDetailFragment) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>)= upstream.collect(ReceiveYunCollector(collector, fragment))
}

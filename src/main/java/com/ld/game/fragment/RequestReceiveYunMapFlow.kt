/*
 * Adapts the response flow into a Flow<Unit>. Each collect subscribes upstream afresh with a new
 * RequestReceiveYunCollector, so every response triggers its handling and one Unit.
 */
package com.ld.game.fragment

import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.GameConfigBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestReceiveYunMapFlow(
    private val upstream: Flow<NetResponse<GameConfigBean?>>,
    private val fragment: GameDetailFragmentV2,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(RequestReceiveYunCollector(collector, fragment))
    }
}

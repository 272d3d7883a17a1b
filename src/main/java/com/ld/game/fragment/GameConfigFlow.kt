/*
 * Turns the upstream config flow into a Unit flow, and each upstream value goes through
 * GameConfigCollector before Unit is emitted.
 */
package com.ld.game.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 游戏配置订阅流
 */
internal class GameConfigFlow(private val upstream: Flow<Any>,
private val fragment: GameDetailFragment) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>)= upstream.collect(GameConfigCollector(collector, fragment))
}

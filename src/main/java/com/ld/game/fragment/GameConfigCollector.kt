/*
 * Handles each game config value by storing it on the fragment, running initGameConfig, then
 * passing Unit downstream.
 */
package com.ld.game.fragment

import com.ld.game.entry.GameConfigBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 游戏配置订阅者
 */
internal class GameConfigCollector(private val downstream: FlowCollector<Unit>,
private val fragment: GameDetailFragment) : FlowCollector<Any> {
    /**
     * 游戏配置回调处理
     */
    override suspend fun emit(value: Any) {
        // A value of any other type throws here.
        fragment.gameConfigBean = value as GameConfigBean
        //初始化游戏配置
        fragment.initGameConfig()
        downstream.emit(Unit)
    }
}

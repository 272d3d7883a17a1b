package com.ld.game.fragment

import kotlinx.coroutines.flow.FlowCollector

// 请求失败时忽略异常，不做任何处理
internal suspend fun FlowCollector<Unit>.onRequestReceiveYunError(e: Throwable) = Unit

package com.ld.game.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 领取请求异常处理
 */
internal class ReceiveYunErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {

    /**
     * 领取请求异常处理，异常直接忽略
     */
    override suspend fun invoke(collector: FlowCollector<Unit>, error: Throwable) {
    }
}

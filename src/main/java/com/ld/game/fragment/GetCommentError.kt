package com.ld.game.fragment

import com.ld.game.entry.GameCommentBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 评论
 * @param it 当前回调的参数
 * @param throwable 错误信息
 */
suspend fun GameDetailFragment.getCommentError(it: FlowCollector<GameCommentBean>,throwable: Throwable) {
}

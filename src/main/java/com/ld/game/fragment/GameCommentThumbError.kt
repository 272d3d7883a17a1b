/*
 * Error hook on GameDetailFragment taking a flow collector and a throwable; its body does nothing.
 */
package com.ld.game.fragment

import kotlinx.coroutines.flow.FlowCollector

suspend fun GameDetailFragment.gameCommentThumbError(it: FlowCollector<Any?>, throwable: Throwable) {
}

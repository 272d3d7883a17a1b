/*
 * Holds one page of comments with paging counts, plus three flags for refresh, end-of-data and
 * load-failure states.
 */
package com.ld.game.entry

data class GameCommentBean(
    var comments: MutableList<Comment> = ArrayList(),
    var lastCommentId: Long = 0,
    var pages: Int = 0,
    var total: Int = 0,

    var refresh: Boolean = false,
    var noMoreData: Boolean = false,
    var loadFail: Boolean = false
)

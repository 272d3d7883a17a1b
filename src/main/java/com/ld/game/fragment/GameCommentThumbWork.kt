package com.ld.game.fragment

//点赞
suspend fun GameDetailFragment.gameCommentThumbWork() {
}

package com.ld.game.entry

/** A bean of the game service's answers: one page of a game category's games (ldzs/list). */
class CategoryGameBean {
    val games: List<GameInfoBean>? = null
}

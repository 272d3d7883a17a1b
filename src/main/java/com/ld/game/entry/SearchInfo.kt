package com.ld.game.entry

import java.io.Serializable

/** The search answer; its mini-game entries travel inside SearchInfo3 by serialization. */
class SearchInfo {
    val gameInfos: List<GameInfo>? = null

    /** A game of the store's lists, as the store's game bean carries it. */
    class GameInfo : GameInfoBean()

    class MiniGameInfo : Serializable {
        val appId: String = ""
        val appidLink: String? = null
        val appName: String? = null
        val appIcon: String? = null
        val appDesc: String = ""
        /** Comma-separated tags. */
        val tag: String? = null
        /** 1: the app's own mini game, 2: a WeChat mini game. */
        val gameType: Int = 0
    }
}

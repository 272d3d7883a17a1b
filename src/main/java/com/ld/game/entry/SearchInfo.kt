package com.ld.game.entry

import java.io.Serializable

/** The search answer; its mini-game entries travel inside SearchInfo3 by serialization. */
class SearchInfo {
    class MiniGameInfo : Serializable
}

package com.ld.game.utils

/** What the game detail pages share between their screens. */
object GameUtils {
    /** Set to "AutoDownLoad" when a detail page is opened to start its game's download at once; cleared once it has. */
    @JvmField
    var gameId: String? = ""

    /** A count as a tab shows it: up to 999, then "999+". */
    @JvmStatic
    fun changeText(count: Int): String = if (count > 999) "999+" else count.toString()
}

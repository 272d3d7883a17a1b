/*
 * Groups a tag's id and name with its list of games.
 */
package com.ld.game.entry

data class SearchGameRank(
    var gameInfoList: List<GameInfo>,
    var tagId: Int,
    var tagName: String
)

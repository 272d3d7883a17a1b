/*
 * Mutable data holder that pairs two boolean user flags with non-null lists of played and
 * subscribed games.
 */
package com.ld.game.entry

data class UserGameInfo(
    var newPlayerUser: Boolean,
    var newSubscribeUser: Boolean,
    var playedGames: List<PlayedGame>,
    var subscribeGames: List<SubscribeGame>
)

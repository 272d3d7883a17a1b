/*
 * Holds one list of the game service's game beans; games defaults to null.
 */
package com.ld.game.entry

class GameListBean(val games: List<GameInfoBean>? = null)

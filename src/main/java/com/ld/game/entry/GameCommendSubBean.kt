package com.ld.game.entry

/**
 * The replies page of one comment, the result that GameIntent.GetGameCommendSubData carries.
 */
class GameCommendSubBean

/*
 * Layout chooser that returns the big-event item layout for every bean and position.
 */
package com.ld.game.fragment

import com.ld.game.entry.BigEventBean
import com.ld.gamemodel.R

internal object GameDetailBigEventLayout {
    operator fun invoke(bean:BigEventBean, pos: Int): Int {
        return R.layout.item_game_big_event
    }
}

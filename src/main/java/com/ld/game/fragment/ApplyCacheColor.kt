/*
 * Paints the given color as the background of the fragment's root layout and its coll_tl view.
 */
package com.ld.game.fragment

import android.view.View
import com.ld.gamemodel.R

/**
 * 应用缓存颜色
 */
suspend fun GameDetailFragment.applyCacheColor(oneColor: Int){
    requireView().findViewById<View>(R.id.root_layout).setBackgroundColor(oneColor)
    requireView().findViewById<View>(R.id.coll_tl).setBackgroundColor(oneColor)
}

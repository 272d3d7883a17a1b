package com.ld.game.widget

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ld.commonlib.utils.UIUtil
import kotlin.math.abs

/**
 * The stacked cards of a pager: the neighbouring cards sit behind the current one, smaller and
 * pulled in towards it.
 */
class CardTypeTransformer(private val context: Context) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.1f * abs(position).coerceAtMost(1f)
        page.scaleX = scale
        page.scaleY = scale
        page.translationX = -position * UIUtil.dip2px(context, 40)
        page.translationZ = -abs(position)
    }
}

/*
 * Builds one 32dp-high, single-line, ellipsized TextView for each search history string in a flow
 * layout. When the app check returns false and the theme color is nonzero, the text takes that
 * color and the background gets a faint tint of it.
 */
package com.ld.phonestore.game.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ld.commonlib.utils.ColorUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.gamemodel.R
import com.zhy.view.ld_flowlayout.FlowLayout
import com.zhy.view.ld_flowlayout.TagAdapter

class SearchHistoryTagAdapter(list: List<String>, private val activity: SearchActivity) : TagAdapter<String>(list) {
    override fun getView(parent: FlowLayout, position: Int, s: String?): View {
        val tv = TextView(activity.context)
        tv.maxHeight = UIUtil.dip2px(activity.context, 32)
        tv.minHeight = UIUtil.dip2px(activity.context, 32)
        val tvBg:Drawable
        // When tinted below, this drawable is cast to GradientDrawable, so the resource must be
        // one or the cast throws.
        tvBg=activity.resources.getDrawable(R.drawable.tag_tv_bg,null)
        tv.setTextColor(activity.resources.getColor(R.color.tag_text_color))
        if (!activity.gameModelInterface.isLdApp()){
            val color=activity.gameModelInterface.setThemeColor()
            // A zero color means no override, so the default text color and untinted background
            // stay.
            if (color!=0){
                tv.setTextColor(color)
                (tvBg as GradientDrawable).setColor(ColorUtils.argbColor(color,10 ))
            }
        }
        tv.background = tvBg
        tv.textSize = 12f
        tv.maxLines = 1
        // With maxLines 1 and END ellipsize, text longer than about six ems is cut with an
        // ellipsis.
        tv.maxEms = 6
        tv.gravity = Gravity.CENTER
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setPadding(UIUtil.dip2px(activity.context, 12), UIUtil.dip2px(activity.context, 8), UIUtil.dip2px(activity.context, 12), UIUtil.dip2px(activity.context, 8))
        // A null entry shows as empty text.
        tv.text = s?.trim()
        return tv
    }
}

/*
 * Binds game entries into list rows, each with an icon, a name and a click that opens the game
 * detail screen by id. The last row gets a 16dp end margin. Every other row gets the end margin
 * its layout had on the first bind, which is captured once and reused for every later bind.
 */
package com.ld.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.network.entry.GameInfoBean
import com.ld.base.utils.DensityUtils
import com.ld.base.utils.ImageLoader
import com.ld.base.view.activity.GameDetailActivity

class RecommGameHsAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.rc_game_item), LoadMoreModule {

    /**
     * Null until the first bind. After that it keeps the layout's own end margin for all rows.
     */
    private var baseMarginEnd: Int? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The list must hold only GameInfoBean items; any other type throws ClassCastException
        // here.
        val info = item as GameInfoBean
        bindGameItem(holder, info)
    }

    protected fun bindGameItem(holder: BaseViewHolder, b: GameInfoBean) {
        ImageLoader.load(b.game_slt_url, holder.getView<ImageView>(R.id.game_image))
        holder.setText(R.id.game_name, b.gamename)
        holder.itemView.findViewById<LinearLayout>(R.id.container_ll)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    GameDetailActivity.jumpDetailsActivity(context, null, b.id)
                }
            })
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // This is read before any write below, so on the first bind it captures the inflated
        // layout's value. A recycled view that once held the last row is reset to this value.
        val base = baseMarginEnd ?: lp.marginEnd.also { baseMarginEnd = it }
        // Example: with 5 items only position 4 gets dp2px(16). If that view is later reused at
        // position 2, it falls back to base.
        if (getItemPosition(b) == data.size-1) {
            lp.marginEnd = DensityUtils.dp2px(context, 16)
        } else {
            lp.marginEnd = base
        }

    }

}

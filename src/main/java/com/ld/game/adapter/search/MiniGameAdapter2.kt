/*
 * Binds mini-game search results into item_game rows by setting spacing, icon, name, description
 * and a comma-separated tag line, then routes taps by gameType. The tag line is trimmed only after
 * layout, because the view's width is known only then. getText rebuilds the joined text for each
 * attempt.
 */
package com.ld.game.adapter.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.SearchInfo
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R

class MiniGameAdapter2 : BaseQuickAdapter<SearchInfo.MiniGameInfo, BaseViewHolder>
    (R.layout.item_game){

    override fun convert(holder: BaseViewHolder, item: SearchInfo.MiniGameInfo) {
        val itemPosition = getItemPosition(item)

        val view = holder.getView<View>(R.id.item)
        val dip2px = UIUtil.dip2px(context, 16)
        view.setPadding(dip2px, UIUtil.dip2px(context, 8), UIUtil.dip2px(context, 16), UIUtil.dip2px(context, 8))
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The first row gets a 12dp top margin and every other row gets 8dp. getItemPosition
        // returns -1 for an item that is not in the data, so such an item falls into the 8dp
        // branch.
        if(itemPosition == 0){
            params.topMargin = UIUtil.dip2px(context, 12)
        }else{
            params.topMargin = UIUtil.dip2px(context, 8)
        }

        GlideUtils.displayGameIcon(item.appIcon, holder.getView<ImageView>(R.id.imageGame))
        holder.setText(R.id.tvTitle, item.appName)
        val tvSec: TextView = holder.getView(R.id.tvSec)
        tvSec.text = item.appDesc

        // An empty description hides the line instead of leaving a blank gap.
        tvSec.visibility = if (item.appDesc.isNotEmpty()) View.VISIBLE else View.GONE

        val tvThird: TextView = holder.getView(R.id.tvThird)

        if (item.tag != null) {
            val stringList = item.tag.split(",").toMutableList()

            tvThird.text = getText(stringList)

            // Drop trailing tags until the joined text fits the view width
            tvThird.post {
                // Each pass drops the last tag and measures again, so an overly wide "RPG · Puzzle
                // · Casual" becomes "RPG · Puzzle". An empty list gives empty text, which measures
                // 0 and ends the loop for any non-negative width.
                while (tvThird.paint.measureText(tvThird.text.toString()) > tvThird.width) {
                    if (stringList.isNotEmpty()) {
                        stringList.removeLast()
                    }
                    tvThird.text = getText(stringList)
                }
                tvThird.text = tvThird.text.toString()
                tvThird.visibility = View.VISIBLE
            }
        } else {
            tvThird.text = ""
            tvThird.visibility = View.GONE
        }

        holder.getView<View>(R.id.btn).visibility = View.GONE

        // gameType 2 shows the WeChat badge and opens through the WeChat route with appidLink.
        // gameType 1 opens as a plain mini game, and any other value does nothing on tap.
        holder.getView<View>(R.id.imageWechat).visibility = if(item.gameType == 2) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tv).visibility = View.VISIBLE

        holder.itemView.setOnClickListener {
            if(item.gameType == 1) {
                ApplicationUtils.getGameModelInterface().jumpMiniGame(context, item.appId)
            }else if(item.gameType == 2) {
                ApplicationUtils.getGameModelInterface().jumpWeChatMiniGame(
                    context,
                    item.appId,
                    item.appidLink,
                    6,
                    item.appName
                )
            }
        }
    }

    /**
     * Joins the tags with " · " between them and nothing after the last one. An empty list yields
     * an empty string.
     */
    private fun getText(stringList: MutableList<String>): String {
        val buffer = StringBuffer()
        for (index in stringList.indices) {
            if (index != stringList.size - 1) {
                buffer.append(stringList[index]).append(" · ")
            } else {
                buffer.append(stringList[index])
            }
        }
        return buffer.toString().ifEmpty {
            ""
        }
    }

}

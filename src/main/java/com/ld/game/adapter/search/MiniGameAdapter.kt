/*
 * Binds mini-game search results into a horizontal row: each item gets position-based margins, an
 * icon, a name and a badge for gameType 2, and a click opens the game through the game model
 * interface picked by gameType.
 */
package com.ld.game.adapter.search

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.SearchInfo
import com.ld.game.utils.ApplicationUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.gamemodel.R

class MiniGameAdapter : BaseQuickAdapter<SearchInfo.MiniGameInfo, BaseViewHolder>(R.layout.item_item_mini_game) {
    override fun convert(holder: BaseViewHolder, item: SearchInfo.MiniGameInfo) {
        // Margins depend on position; with three items, index 0 gets 16dp left, index 1 gets 12dp
        // left and index 2 gets 12dp left and 16dp right. A single item takes only the first
        // branch.
        val position = getItemPosition(item)
        if(position==0){
            // Assumes the parent supplies MarginLayoutParams; the object is edited in place.
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = UIUtil.dip2px(context, 16)
            lp.rightMargin = 0
        }else if(position==data.size-1){
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = UIUtil.dip2px(context, 12)
            lp.rightMargin = UIUtil.dip2px(context, 16)
        }else{
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = UIUtil.dip2px(context, 12)
            lp.rightMargin = 0
        }

        GlideUtils.displayGameIcon(item.appIcon,holder.getView(R.id.imageGame),12)
        holder.getView<View>(R.id.imageWechat).visibility= if(item.gameType==2) View.VISIBLE else View.GONE
        holder.setText(R.id.tvName,item.appName)

        holder.itemView.setOnClickListener {
            // Any gameType other than 1 or 2 makes the click do nothing.
            if (item.gameType == 1) {
                Log.d("mine_game", "打开qq小游戏" + " ")
                ApplicationUtils.getGameModelInterface().jumpMiniGame(
                    context,
                    item.appId
                )
            } else if (item.gameType == 2) {
                Log.d("mine_game", "打开微信小游戏" + " ")
                ApplicationUtils.getGameModelInterface().jumpWeChatMiniGame(
                    context,
                    item.appId, item.appidLink, 5,item.appName,)
            }
        }
    }

}

/*
 * Binds the server-launch row of the game detail list. ServerTimeUtils writes the time text from
 * the ModelBean's gameServer. A tap first reports the click with the game's id and name, then
 * opens an OpenServerDialog for that server in an XPopup.
 */
package com.ld.game.fragment.gamedetail.provider

import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.dialog.OpenServerDialog
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ServerTimeUtils
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.lxj.xpopup.XPopup

/**
 * 开服开测时间
 */
class OpenServiceProvider : BaseExposeClickItemProvider<MultiItemEntity>() {
    override val layoutId: Int get() = R.layout.game_open_server_item

    override val itemViewType: Int get() = 1006

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item !is ModelBean) {
            return
        }
        val tvTime = helper.getView<TextView>(R.id.tvTime)
        // The time text is written only when gameServer is present.
        item.gameServer?.let {
            ServerTimeUtils.getServerTimeText(tvTime, it, true) }
        helper.itemView.setOnClickListener {
            GameHelper.gioReport(
                "detailspage_serverlaunch_click_count", mapOf(
                    "game_id" to item.gameId,
                    "game_name" to item.gameName
                )
            )
            // Touching outside does not dismiss this popup. The dialog is built only from a
            // non-null gameServer; otherwise asCustom receives null.
            XPopup.Builder(context)
                .isViewMode(true)
                .dismissOnTouchOutside(false)
                .asCustom(
                    item.gameServer?.let { server ->
                        OpenServerDialog(
                            context,
                            item.gameId,
                            item.gameName,
                            server
                        )
                    }
                )
                .show()
        }
    }
}

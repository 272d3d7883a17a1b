/*
 * Binds one game entry with its gift packs: the name, an optional reservation-time prefix, type
 * labels and icon. When packageInfos is non-empty, it also shows the pack count and a nested list
 * of the packs. Every view whose content depends on optional data is set in both cases, so
 * recycled holders show nothing from an earlier game. A tap on the item opens that game's detail
 * page by id.
 */
package com.ld.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.RecommendDataBean
import com.ld.game.utils.LdChangeUtils
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper

class PackageProvider : BaseNodeProvider() {
    override val layoutId: Int
        get() = R.layout.gift_game_item
    override val itemViewType: Int
        get() = 4

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Precondition: only GamesDTO nodes may reach this provider, because the unchecked cast
        // throws ClassCastException for any other node.
        val info = item as RecommendDataBean.DataDTO.GamesDTO
        val giftAll = helper.getView<LinearLayout>(R.id.gift_all)!!
        val showGiftButton = helper.getView<LinearLayout>(R.id.show_gift_button)!!
        val mRVGiftList = helper.getView<RecyclerView>(R.id.gift_list)!!

        helper.setText(R.id.title_text_id, info.gamename)
        // top_type shows reser_time when it is non-empty and is cleared otherwise, so a recycled
        // holder keeps no text from an earlier item.
        if (info.reser_time!=null && info.reser_time.isNotEmpty()){
            helper.setText(R.id.top_type, info.reser_time + " | ")
        } else {
            helper.setText(R.id.top_type, "")
        }
        LdChangeUtils.setClassifyLabel("", info.app_type_list, helper.getView(R.id.label_layout), context, true)
        val gameIcon = helper.getView<ImageView>(R.id.icon_img)!!
        GlideUtils.displayGameImage(info.game_slt_url, gameIcon)

        if (info.packageInfos != null && info.packageInfos.size > 0) {
            giftAll.visibility = View.VISIBLE
            showGiftButton.visibility = View.VISIBLE
            // The count label is the number of packs followed by a fixed suffix; for example,
            // three packs give "3个礼包".
            helper.setText(R.id.gift_num, info.packageInfos.size.toString() + "个礼包")
            mRVGiftList.setLayoutManager(LinearLayoutManager(context))
            // Each bind gives the nested list a new layout manager and a new adapter built from
            // this game's packs.
            mRVGiftList.setAdapter(RcGiftAdapter(info.packageInfos, 1, true, 1))
        } else {
            giftAll.visibility = View.GONE
            showGiftButton.visibility = View.GONE
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val info = data as RecommendDataBean.DataDTO.GamesDTO
        // The detail page is opened with the id of the node that was clicked.
        GameHelper.jumpDetailsActivity(context, info.id)
    }
}

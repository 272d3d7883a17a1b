/*
 * Binds a game row in the recommend list: the name, an optional reservation-time prefix, labels,
 * an icon and a collapsible gift list. The gift section is shown only when packageInfos is
 * non-empty, with a new layout manager and RcGiftAdapter created on every bind. A click on the
 * item opens the game's detail screen by id.
 */
package com.ld.base.client.home.recom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.adapter.RcGiftAdapter
import com.ld.base.network.entry.RecommendDataBean
import com.ld.base.utils.ImageLoader
import com.ld.base.utils.LabelUtils
import com.ld.base.view.activity.GameDetailActivity

class PackageProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = IRecommendViewType.PACKAGE_VIEW_TYPE
    override val layoutId: Int
        get() = R.layout.gift_game_item

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val gamesDTO = item as RecommendDataBean.DataDTO.GamesDTO
        val giftAll = helper.getView<LinearLayout>(R.id.gift_all)
        val showGiftButton = helper.getView<LinearLayout>(R.id.show_gift_button)
        val giftListView = helper.getView<RecyclerView>(R.id.gift_list)

        helper.setText(R.id.title_text_id, gamesDTO.gamename)
        // A non-empty reser_time is shown followed by " | ". Otherwise the field is cleared so a
        // recycled row shows nothing.
        if (gamesDTO.reser_time != null && gamesDTO.reser_time!!.isNotEmpty()) helper.setText(R.id.top_type, gamesDTO.reser_time + " | ") else helper.setText(R.id.top_type, "")
        LabelUtils.showLabels("", gamesDTO.app_type_list, helper.getView<LinearLayout>(R.id.label_layout), context, true)
        ImageLoader.load(gamesDTO.game_slt_url, helper.getView<ImageView>(R.id.icon_img))

        // A null or empty packageInfos hides both the gift list and its toggle button.
        if (gamesDTO.packageInfos != null && gamesDTO.packageInfos!!.size > 0) {
            giftAll.setVisibility(View.VISIBLE)
            showGiftButton.visibility = View.VISIBLE
            // The count text is the list size followed by "个礼包"; for example, 3 packages give
            // "3个礼包".
            helper.setText(R.id.gift_num, gamesDTO.packageInfos!!.size.toString() + "个礼包")
            giftListView.layoutManager = LinearLayoutManager(context)
            giftListView.adapter = RcGiftAdapter(gamesDTO.packageInfos, 1, true, 1)
        } else {
            giftAll.visibility = View.GONE
            showGiftButton.visibility = View.GONE
        }
    }

    /**
     * The item is cast to GamesDTO again here, so this provider must only receive GamesDTO nodes.
     */
    override fun onClick(helper: BaseViewHolder, view: View, item: BaseNode, position: Int) {
        val game = item as RecommendDataBean.DataDTO.GamesDTO
        GameDetailActivity.jumpDetailsActivity(context, null, game.id)
    }
}

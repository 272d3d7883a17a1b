/*
 * Draws a horizontally scrolling strip of games as one full-width row of the recommend list. When
 * a holder is created it gets its own horizontal LinearLayoutManager and RecommGameHsAdapter on
 * the inner RecyclerView, and binding only swaps that adapter's data. convert therefore relies on
 * onViewHolderCreated having already set up the adapter it casts.
 */
package com.ld.base.client.home.recom

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.adapter.RecommGameHsAdapter
import com.ld.base.client.home.recom.model.RecommendGameHSInfo

class RecommendGameHSProvider : BaseNodeProvider() {

    override fun getLayoutId(): Int {
        return R.layout.recommend_game_item
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        val recyclerView = viewHolder.getView<RecyclerView>(R.id.content_rc)
        val adapter = RecommGameHsAdapter()
        val gm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = gm
        recyclerView.adapter = adapter
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast requires every node routed to this provider to be a
        // RecommendGameVerticalInfoBean; any other node type throws ClassCastException here.
        val verticalBean = item as RecommendGameHSInfo.RecommendGameVerticalInfoBean
        val recyclerView = helper.getView<RecyclerView>(R.id.content_rc)
        val rcAdapter = recyclerView.adapter as RecommGameHsAdapter
        // Replaces the inner adapter's whole list, so a recycled holder shows only the newly bound
        // games.
        rcAdapter.setNewInstance(verticalBean.game)
    }

    /**
     * RecommendV2Adapter sends nodes whose getRecommItemType returns 8 to this provider.
     */
    override fun getItemViewType(): Int {
        return 8

    }
}

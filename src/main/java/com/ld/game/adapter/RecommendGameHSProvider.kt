/*
 * Shows a horizontally scrolling game list as one node in a node-based list. The inner
 * RecyclerView is set up once per holder, and convert refreshes its adapter with the item's games
 * and fid.
 */
package com.ld.game.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.LinearSpacingDecoration
import com.ld.game.recom.model.RecommendGameHSInfo
import com.ld.gamemodel.R

/**
 * 游戏横向滑动列表
 */
class RecommendGameHSProvider : BaseNodeProvider(){
    override val itemViewType: Int get() {
        return 8
    }

    override val layoutId: Int get() {
        return R.layout.recommend_game_item
    }

    override fun onViewHolderCreated(
        viewHolder: BaseViewHolder,
        viewType: Int
    ) {
        super.onViewHolderCreated(viewHolder, viewType)
        val contentRc = viewHolder.getView<RecyclerView>(R.id.content_rc)
        // The decoration, layout manager and adapter are added here rather than in convert, so
        // recycling a holder does not stack extra decorations.
        val adapter =  RecommGameHsAdapter()
        contentRc.addItemDecoration(LinearSpacingDecoration(UIUtil.dip2px(context, 20), UIUtil.dip2px(context, 16)))
        contentRc.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        contentRc.adapter = adapter
    }


    /**
     * 更新数据
     */
    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode
    ) {
        val data = item as RecommendGameHSInfo.RecommendGameVerticalInfoBean
        val contentRc = helper.getView<RecyclerView>(R.id.content_rc)
        (contentRc.adapter as RecommGameHsAdapter).apply {
            mFid = data.fid
            // The adapter cast relies on onViewHolderCreated having installed it. toMutableList
            // gives the adapter a new list, so changes the adapter makes to its list do not reach
            // the node's game list.
            setNewInstance(data.game?.toMutableList())
        }
    }
}

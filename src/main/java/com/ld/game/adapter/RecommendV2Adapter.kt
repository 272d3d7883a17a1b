/*
 * Drives a multi-type node list in which every row spans the full width. Ten providers are
 * registered at construction, and each row's view type comes from its own node; the adapter uses
 * that type to pick the provider whose itemViewType matches.
 */
package com.ld.game.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.model.IRecommendInfo

class RecommendV2Adapter :
    BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(TitleRootProvider())
        addFullSpanNodeProvider(RecommGameItemProvider())
        addFullSpanNodeProvider(RecentUpdatesProvider())
        addFullSpanNodeProvider(RecommSubscribeProvider())
        addFullSpanNodeProvider(LegendProvider())
        addFullSpanNodeProvider(RecommendGameHSProvider())
        addFullSpanNodeProvider(KingKongProvider())
        addFullSpanNodeProvider(MediaProvider())
        addFullSpanNodeProvider(CardProvide())
        addFullSpanNodeProvider(OldImageProvider())
    }

    /**
     * A node that does not implement IRecommendInfo fails fast with IllegalArgumentException
     * rather than falling back to a default row.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        //每个Node都需要实现 IRecommendInfo，通过它提供的itemType来匹配Provider
        return  when (val node = data[position]) {
            is IRecommendInfo -> (node as IRecommendInfo).getRecommItemType()
            else -> throw IllegalArgumentException("user RecommendV2Adapter's Bean muse implement IRecommendInfo class, current Bean :$node")
        }
    }

}

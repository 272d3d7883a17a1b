/*
 * Holds the home recommend list and sends each node to a provider by item type. Every provider is
 * added as full-span, so each row takes the whole width in a grid or staggered layout. Because the
 * type is read from the node itself, every node in the data must implement IRecommendInfo.
 */
package com.ld.base.client.home.recom

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class RecommendV2Adapter :BaseNodeAdapter(){
    init {
        addFullSpanNodeProvider(BannerProvider())
        addFullSpanNodeProvider(TitleRootProvider())
        addFullSpanNodeProvider(RecommGameItemProvider())
        addFullSpanNodeProvider(BannerTileProvider())
        addFullSpanNodeProvider(SubjectProvider())
        addFullSpanNodeProvider(PackageProvider())
        addFullSpanNodeProvider(RecommSubscribeProvider())
        addFullSpanNodeProvider(RecommendGameHSProvider())
        addFullSpanNodeProvider(KingKongProvider())
        addFullSpanNodeProvider(SubjectProvider2())

    }

    /**
     * Returns the node's own type, which has to equal the getItemViewType of a registered
     * provider, for example 8 for RecommendGameHSProvider or 5 for SubjectProvider. A node that
     * does not implement IRecommendInfo throws rather than falling back to a default.
     */
    override fun getItemType(data: MutableList<out BaseNode>, position: Int): Int {
        val recommendInfo = data[position]
        if (recommendInfo is IRecommendInfo){
            return recommendInfo.getRecommItemType()
        }
        throw IllegalArgumentException("user RecommendV2Adapter's Bean muse implement IRecommendInfo class, current Bean :$recommendInfo")
    }

}

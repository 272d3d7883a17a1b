/*
 * Bundles a whole list of games and a style number into one leaf item of type 7, so the list
 * travels as one node rather than one per game.
 */
package com.ld.base.client.home.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.network.entry.GameInfoBean

data class RecommSubscribeGamePkgInfo(val game: List<GameInfoBean>,
                                      val style: Int): BaseNode(),IRecommendInfo {
    override fun getChildNode() = null
    override fun getRecommItemType() = 7
}

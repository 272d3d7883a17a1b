/*
 * Wraps one GameInfoBean as a leaf item of type 3, with a flag for showing its video (default
 * true) and one for an ad entry (default false).
 */
package com.ld.base.client.home.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.network.entry.GameInfoBean

data class RecommGameInfoBean(val game: GameInfoBean,
                              val showVideo: Boolean = true, //显示视频
                              val isAdType: Boolean = false) : BaseNode(),IRecommendInfo {
    override fun getChildNode() = null
    override fun getRecommItemType() = 3
}

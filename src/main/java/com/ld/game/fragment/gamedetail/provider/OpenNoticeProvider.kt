/*
 * Shows a game's test-launch notice as one marquee line in the detail list, joining the
 * ModelBean's notice time and notice content with a space.
 */
package com.ld.game.fragment.gamedetail.provider

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.view.MarqueeTextView
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.gamemodel.R

/**
 * 游戏开测公告
 */
class OpenNoticeProvider : BaseExposeClickItemProvider<MultiItemEntity>() {

    override val layoutId: Int get() = R.layout.game_open_notice_item

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item !is ModelBean) {
            return
        }
        val tv = helper.getView<MarqueeTextView>(R.id.tvContent)
        // Missing fields become empty strings, so with neither field present the text is a single
        // space.
        tv.text = "${item.gameInfoV2?.noticeTime ?: ""} ${item.gameInfoV2?.noticeContent ?: ""}"
    }

    override val itemViewType: Int get() = 1007

}

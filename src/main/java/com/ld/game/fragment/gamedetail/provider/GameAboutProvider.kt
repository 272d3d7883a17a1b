/*
 * Supplies the list row for view type 1003 using the games_related layout. convert returns early
 * for items that are not ModelBean and sets no views for ModelBean items, so the layout is shown
 * as inflated.
 */
package com.ld.game.fragment.gamedetail.provider

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.gamemodel.R

/**
 * @Description: 游戏相关
 */
class GameAboutProvider : BaseExposeClickItemProvider<MultiItemEntity>() {
    override val itemViewType: Int get() {
        return 1003
    }

    override val layoutId: Int get() {
        return R.layout.games_related
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item !is ModelBean) return
    }
}

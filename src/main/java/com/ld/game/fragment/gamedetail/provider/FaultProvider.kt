/*
 * Supplies the list row for view type -1: it inflates item_fault and binds nothing from the item,
 * so the row always shows its layout unchanged.
 */
package com.ld.game.fragment.gamedetail.provider

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.gamemodel.R

class FaultProvider : BaseExposeClickItemProvider<MultiItemEntity>() {
    override val itemViewType: Int get() {
        return -1
    }

    override val layoutId: Int get() {
        return R.layout.item_fault
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
    }
}

/*
 * Binds a question-and-answer list with two row types: collapsible header rows and recommend rows.
 * Only header rows get data here; clicking one expands or collapses its children and swaps its
 * arrow icon.
 */
package com.ld.welfare.adapter

import android.widget.ImageView
import com.ld.projectcore.img.ImageUtils
import com.ld.rvadapter.base.BaseMultiItemQuickAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.rvadapter.base.entity.MultiItemEntity
import com.ld.welfare.R
import com.ld.welfare.bean.QAndAExpandBean

class QAndAAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder2>(null) {

    init {
        // View type 1: expandable title row, view type 2: recommend item row
        addItemType(1, R.layout.item_q_and_a_title)
        addItemType(2, R.layout.item_find_recommend_type1)
    }

    override fun convert(helper: BaseViewHolder2, item: MultiItemEntity) {
        if (helper.itemViewType == 1) {
            // The cast assumes every type-1 item is a QAndAExpandBean; any other type throws
            // ClassCastException.
            val expandItem = item as QAndAExpandBean
            helper.setText(R.id.tv_title, expandItem.title)
            // The icon is chosen from the current state on each bind, so recycled views show the
            // right arrow.
            ImageUtils.loadResource(helper.getView<ImageView>(R.id.iv_expand),
                    if (expandItem.isExpanded()) R.mipmap.ic_expand else R.mipmap.ic_collapse)
            helper.itemView.setOnClickListener {
                if (expandItem.isExpanded()) {
                    // The position is read at click time, because expanding or collapsing other
                    // sections shifts positions after binding.
                    collapse(helper.adapterPosition)
                    ImageUtils.loadResource(helper.getView<ImageView>(R.id.iv_expand), R.mipmap.ic_collapse)
                } else {
                    expand(helper.adapterPosition)
                    ImageUtils.loadResource(helper.getView<ImageView>(R.id.iv_expand), R.mipmap.ic_expand)
                }
            }
        }
    }
}

/*
 * Binds an ITitleSectionInfo node to the title row layout: it sets the section title, sets the
 * show-more view's visibility from the node, and routes a click on that view back into the node.
 */
package com.ld.base.client.home.recom

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R

class TitleRootProvider : BaseNodeProvider() {
    override fun getItemViewType(): Int {
        return 6
    }

    override fun getLayoutId(): Int {
        return R.layout.recomm_title_view
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as ITitleSectionInfo
        helper.setText(R.id.item_name, data.getTitleSection())
        helper.setVisible(R.id.show_more, data.isShowMore())
        helper.getView<View>(R.id.show_more).setOnClickListener { data.onClickTitleMore(it.context, it) }
    }
}

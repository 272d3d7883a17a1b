/*
 * Binds section header rows of view type 6 from any node implementing ITitleSectionInfo, which
 * supplies the title, whether the more button appears and what its tap does.
 */
package com.ld.game.adapter

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.model.ITitleSectionInfo
import com.ld.gamemodel.R

class TitleRootProvider : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.recomm_title_view

    override val itemViewType: Int
        get() = 6

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // A node of any other type fails here with ClassCastException.
        val recommMoreInfo = item as ITitleSectionInfo
        helper.setText(R.id.item_name, recommMoreInfo.getTitleSection())
        helper.setVisible(R.id.show_more, recommMoreInfo.isShowMore())
        val moreView = helper.getView<View>(R.id.show_more)
        // The tap is delegated to the item, passing the button's context and view.
        moreView.setOnClickListener {
            recommMoreInfo.onClickTitleMore(moreView.context, moreView)
        }
    }
}

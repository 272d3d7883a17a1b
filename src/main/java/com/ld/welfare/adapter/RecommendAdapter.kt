/*
 * Binds article records into a list with load-more support: each record's itemType picks a layout
 * through the multi-type delegate, and convert fills one row with the title, comment and view
 * counts, the date part of showTime, the cover image and a divider.
 */
package com.ld.welfare.adapter

import android.widget.ImageView
import com.ld.projectcore.bean.ArcitleRsp
import com.ld.projectcore.img.ImageUtils
import com.chad.library.adapter.base.module.LoadMoreModule
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.rvadapter.base.util.MultiTypeDelegate
import com.ld.welfare.R

class RecommendAdapter : BaseRecyclerAdapter<ArcitleRsp.RecordsBean, BaseViewHolder2>(null), LoadMoreModule {

    init{
        setMultiTypeDelegate(object : MultiTypeDelegate<ArcitleRsp.RecordsBean>() {
            override fun getItemType(typelistRsp: ArcitleRsp.RecordsBean): Int {
                return typelistRsp.itemType
            }
        })
        // Only item type 0 is mapped to a layout here.
        getMultiTypeDelegate().addLayoutId(0, R.layout.item_recommend_content)
    }
    override fun convert(helper: BaseViewHolder2, item: ArcitleRsp.RecordsBean) {
        helper.setText(R.id.tv_title,item.title)
        helper.setText(R.id.tv_message_count,item.comments.toString())
        helper.setText(R.id.tv_read_count,item.views.toString())
        // Splits showTime on spaces and shows only the first piece, so a value such as "A B" shows
        // "A".
        val  timeStr = item.showTime.split(" ")
        if (timeStr.size>0)  helper.setText(R.id.tv_message_time,timeStr[0].toString())


        ImageUtils.loadRemote(helper.getView(R.id.iv_img) as ImageView, item.cover)
        // The divider is hidden on the last row, where the position equals data.size - 1.
        helper.setVisible(R.id.view_line, helper.absoluteAdapterPosition != data.size - 1)

    }
}

/*
 * Builds a two-level node list. RootProvider draws group titles across the full row using a
 * platform one-line layout. UploadAppSecondNodeProvider draws app entries and reports selection to
 * the listener passed in. getItemType routes each node to one of these providers by view type.
 */
package com.ld.cloud.sdk.drive.adapter.node

import android.widget.TextView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.bean.section.UploadAppRootNode
import com.ld.cloud.sdk.base.bean.section.UploadAppSecondNode
import com.ld.cloud.sdk.drive.adapter.node.provider.upload.UploadAppSecondNodeProvider

/**
 * 上传应用列表: 分组标题(UploadAppRootNode)与应用条目(UploadAppSecondNode)
 */
class UploadAppSectionAdapter(listener: UploadAppSecondNodeProvider.SelectionListener) : BaseNodeAdapter() {

    /** 已选应用, 按路径 */
    var selectedFiles: MutableMap<String, UploadFileInfo> = LinkedHashMap()

    init {
        addFullSpanNodeProvider(RootProvider())
        addNodeProvider(UploadAppSecondNodeProvider(listener))
    }

    /**
     * Any node that is not a root node is treated as an app entry.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is UploadAppRootNode) TYPE_ROOT else UploadAppSecondNodeProvider.TYPE_APP

    private class RootProvider : BaseNodeProvider() {
        override val itemViewType = TYPE_ROOT
        override val layoutId = android.R.layout.simple_list_item_1

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.getView<TextView>(android.R.id.text1).text = (item as UploadAppRootNode).title
        }
    }

    companion object {
        /**
         * Must differ from UploadAppSecondNodeProvider.TYPE_APP (1), because providers are matched
         * by view type.
         */
        const val TYPE_ROOT = 0
    }
}

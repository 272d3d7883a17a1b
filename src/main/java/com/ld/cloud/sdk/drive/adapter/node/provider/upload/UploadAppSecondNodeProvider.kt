/*
 * Binds an app entry's icon, name, formatted size and check image from its UploadFileInfo. On
 * click it flips the selection, redraws that row, and reports the entry with its position and
 * height to the listener.
 */
package com.ld.cloud.sdk.drive.adapter.node.provider.upload

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.bean.section.UploadAppSecondNode
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.drive.R

/**
 * 上传应用条目 (the upload page's four-column grid): 图标、名称与大小, 点击切换选中并通知 SelectionListener
 */
class UploadAppSecondNodeProvider(private val listener: SelectionListener) : BaseNodeProvider() {

    interface SelectionListener {
        /** height: 条目顶部到列表顶部的距离; measuredHeight: 条目高度 */
        fun onItemSelected(item: UploadFileInfo?, height: Int, measuredHeight: Int)
    }

    override val itemViewType = TYPE_APP
    override val layoutId = R.layout.drive_item_upload_app

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Returns without binding when the node has no info.
        val info = (item as UploadAppSecondNode).uploadApkInfo ?: return
        helper.setImageDrawable(R.id.icon, info.icon)
        helper.setText(R.id.name, info.name)
        // 2097152 bytes show as "2.00MB".
        helper.setText(R.id.size, FileUtils2.formatSize(info.size))
        helper.getView<ImageView>(R.id.cb_button)
            .setImageResource(if (info.isSelected) R.drawable.radio_sel_yun_app else R.drawable.radio_nor_common)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val info = (data as UploadAppSecondNode).uploadApkInfo ?: return
        // The flip happens before the callback, so the listener sees the already toggled
        // isSelected value.
        info.isSelected = !info.isSelected
        getAdapter()?.notifyItemChanged(position)
        // view.top is measured within the clicked view's parent, and measuredHeight is its last
        // measured height.
        listener.onItemSelected(info, view.top, view.measuredHeight)
    }

    companion object {
        const val TYPE_APP = 1
    }
}

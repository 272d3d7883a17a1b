/*
 * Binds file and folder rows of a browser. The selection state is taken from the view model's
 * selectMap, keyed by path, and copied into item.isCheck on each bind.
 */
package com.ld.cloud.sdk.drive.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.viewmodel.UploadFileViewModel

class UploadFileAdapter(val records: MutableList<UploadFileInfo>?=null,val viewModel: UploadFileViewModel) :
    BaseQuickAdapter<UploadFileInfo, BaseViewHolder>(R.layout.drive_yun_file, records) {

    override fun convert(holder: BaseViewHolder, item: UploadFileInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: UploadFileInfo) {
        val fileIcon = holder.getView<ImageView>(R.id.file_icon)
        val check = holder.getView<ImageView>(R.id.check)
        // Folders get no checkbox and use the folder icon.
        check.visibility = if (item.isDirectory) View.GONE else View.VISIBLE
        fileIcon.setImageResource(if (item.isDirectory) R.mipmap.ic_yun_files else R.mipmap.ic_yun_file)

        // selectMap is the source of truth, so any earlier isCheck value on the item is
        // overwritten here.
        val isCheck = viewModel.selectMap.containsKey(item.path)
        item.isCheck = isCheck
        check.setImageResource(
            if (isCheck) when(CloudSdk.getInstance().driveType) {
                LDDriveType.LD_XD_CLOUD -> R.drawable.radio_sel_xd
                // Only the selected icon depends on the drive type; unselected rows always use
                // radio_nor_common.
                LDDriveType.LD_CLOUD -> R.drawable.radio_sel_cloud
                else -> R.drawable.radio_sel_yun_app
            } else R.drawable.radio_nor_common
        )
        holder.setText(R.id.fileName,item.fileName)
    }
}

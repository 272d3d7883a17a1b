/*
 * Shows local image thumbnails with a selection overlay and a check icon. Each item's isCheck flag
 * drives how it looks, and getCheckedItems collects the checked items.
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
import com.ld.cloud.sdk.drive.utils.ImageLoader
import java.io.File

class UploadImgAdapter(fileData: MutableList<UploadFileInfo>? = null) : BaseQuickAdapter<UploadFileInfo, BaseViewHolder>(
    R.layout.drive_item_upload_img,fileData
) {

    override fun convert(holder: BaseViewHolder, item: UploadFileInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: UploadFileInfo) {
        // Loads the thumbnail from a File built from item.path, with a picture placeholder.
        ImageLoader.loadFile(
            context,
            File(item.path),
            R.mipmap.upload_picture,
            holder.getView(R.id.img)
        )
        val view = holder.getView<View>(R.id.view)
        val check = holder.getView<ImageView>(R.id.check)
        // The overlay view is shown only for checked items. The selected icon follows the drive
        // type, and unchecked items use radio_nor2_common.
        view.visibility = if (item.isCheck) View.VISIBLE else View.GONE
        check.setImageResource(
            if (item.isCheck) when(CloudSdk.getInstance().driveType) {
                LDDriveType.LD_XD_CLOUD -> R.drawable.radio_sel_xd
                LDDriveType.LD_CLOUD -> R.drawable.radio_sel_cloud
                else -> R.drawable.radio_sel_yun_app
            } else R.drawable.radio_nor2_common
        )
    }

    /*
    * 返回被选中的文件列表
    * */
    fun getCheckedItems(): ArrayList<UploadFileInfo> {
        // Returns a new list of the checked items in data order, and an empty list when none are
        // checked.
        val list = ArrayList<UploadFileInfo>()
        for (item in data) {
            if (item.isCheck)
                list.add(item)
        }
        return list
    }

}

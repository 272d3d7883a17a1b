/*
 * Shows upload transfer rows with a progress button, and supports cheap progress-only refreshes. A
 * full bind in bindItem sets the name, size or version, the icon and the progress button.
 * updateProgress stores the new progress on every row whose path matches the tag and notifies with
 * progressPayload. bindPayloads then redraws only the progress button for that payload and sends
 * any other payload to the base convert. Rows are removed by matching path, and only the first
 * match is removed.
 */
package com.ld.cloud.sdk.drive.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileType
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.utils.FileTypeUtil
import com.ld.cloud.sdk.drive.utils.ImageLoader
import com.ld.cloud.sdk.drive.view.DriveDownloadProgressButton

class TransmitFileAdapter(val records: MutableList<UploadFileInfo>?) : BaseQuickAdapter<UploadFileInfo, BaseViewHolder>(
    R.layout.drive_transmit_upload, records
) {

    /**
     * updateProgress sends this marker and bindPayloads compares against it, so both must use the
     * same value.
     */
    private val progressPayload: String = "update_downloading_progress"

    override fun convert(holder: BaseViewHolder, item: UploadFileInfo) {
        bindItem(holder, item)
    }

     /**
      * This overload receives the payloads of a partial rebind and passes them to bindPayloads.
      */
     override fun convert(holder: BaseViewHolder, item: UploadFileInfo, payloads: List<Any>) {
        bindPayloads(holder,item,payloads)
    }

    protected fun bindItem(holder: BaseViewHolder, item: UploadFileInfo) {
        holder.setText(R.id.name, item.name).setText(R.id.size, item.ssize)
        // Records on the item the layout position it was last bound at.
        item.position = holder.layoutPosition
        val icon = holder.getView<ImageView>(R.id.icon)
        // APK rows show the remote icon. When a version exists, a "<size> | version" line replaces
        // the plain size view.
        if (item.uploadFileType == UploadFileType.APK) {
            ImageLoader.loadUrl(context, item.iconPath, R.mipmap.upload_xapk_icon, icon)
            holder.setGone(R.id.name, false)
            if (!TextUtils.isEmpty(item.version)) {
                holder.setText(R.id.version, FileUtils2.formatSize(item.size) + " | " + item.version)
                holder.setGone(R.id.version, false)
                holder.setGone(R.id.size, true)
            } else {
                holder.setGone(R.id.version, true)
                holder.setGone(R.id.size, false)
            }
            if (!TextUtils.isEmpty(item.packageName)) {
                holder.setText(R.id.package_name, item.packageName)
                holder.setGone(R.id.package_name, false)
            } else {
                holder.setGone(R.id.package_name, true)
            }
        } else {
            // For non-APK rows the size view ends up shown, because the later setGone(size, false)
            // overrides the earlier hide.
            holder.setGone(R.id.version, true)
            holder.setGone(R.id.size, true)
            holder.setGone(R.id.package_name, true)
            holder.setGone(R.id.name, false)
            holder.setGone(R.id.size, false)
            // FILE rows pick their icon from the path's type check, and PICTURE rows load the path
            // through Glide. Any other type keeps the icon that was already there.
            if (item.uploadFileType == UploadFileType.FILE) {
                if (FileTypeUtil.isApk(item.path)) {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.upload_xapk_icon))
                } else if (FileTypeUtil.isVideo(item.path)) {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.upload_video))
                } else {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.upload_file))
                }
            } else if (item.uploadFileType == UploadFileType.PICTURE) {
                Glide.with(context).load(item.path).placeholder(R.mipmap.upload_picture).fallback(R.mipmap.upload_picture).into(
                    icon
                )
            }
        }
        val progressButton = holder.getView<DriveDownloadProgressButton>(R.id.progress)
        // The button is always put in state 2 with the item's stored progress, and its two colors
        // follow the drive type.
        progressButton.setState(2)
        progressButton.setProgress(item.downLoadingProgress)
        progressButton.setColor(
            ContextCompat.getColor(context,
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_4D46CDFE else R.color.drive_4DFFCC00
            ),
            ContextCompat.getColor(
                context,
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_9946CDFE else R.color.drive_99FFCC00
            )
        )
    }

    protected fun bindPayloads(holder: BaseViewHolder, item: UploadFileInfo, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // A payload equal to the progress marker only refreshes the progress, read from
                // data at the adapter position. Any other payload, or an empty payload list, falls
                // through to the base convert.
                if (!TextUtils.isEmpty(payload.toString()) && payload == progressPayload) {// 有效负载更新
                    val progressButton = holder.getView<DriveDownloadProgressButton>(R.id.progress)
                    progressButton.setState(2)
                    progressButton.setProgress(data[holder.getAdapterPosition()].downLoadingProgress)
                    continue
                }
                super.convert(holder, item, payloads)
            }
        } else {
            super.convert(holder, item, payloads)
        }
    }

    fun updateProgress(tag: String, progress: Int) {
        if (TextUtils.isEmpty(tag)) return
        // Every row whose path equals the tag is updated, not just the first. For example, tag
        // "/sdcard/a.apk" with progress 40 sets 40 on each match and rebinds each one with the
        // payload. An empty tag does nothing.
        for (i in 0 until data.size) {
            if (tag == data[i].path) {
                data[i].downLoadingProgress = progress
                notifyItemChanged(i, progressPayload)
            }
        }
    }

    /**
     * A null item is ignored. Only the first row with a non-null path equal to item.path is
     * removed, and the loop then stops so the shifted indices are never used.
     */
    fun removeItem(item: UploadFileInfo?) {
        item?: return
        for (i in data.indices) {
            val info = data[i]
            if (info.path != null && info.path == (item).path) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * Matches and removes exactly as removeItem does.
     */
    fun removeItemInfo(item: UploadFileInfo?) {
        item?: return
        for (i in data.indices) {
            val info = data[i]
            if (info.path != null && info.path == (item).path) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * Uses the same first-match removal, keyed directly by a path string; a null path does
     * nothing.
     */
    fun removeItemByPath(path: String?) {
        path?: return
        for (i in data.indices) {
            val info = data[i]
            if (info.path != null && info.path == path) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    fun clearRecords() {
    }
}

/*
 * Shows UploadFileInfo entries in a transfer list, each row having an icon, labels and a
 * DriveDownloadProgressButton. convert fills in the whole row. Progress updates instead go through
 * updateProgressByTag, which stores the new value on the matching item and notifies with the
 * payload string, so onBindViewHolder only refreshes that row's progress button. The three removal
 * methods each find the first item whose path matches, take it out of data and notify that it was
 * removed.
 */
package com.ld.yunphone.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ld.projectcore.base.application.BaseApplication
import com.ld.projectcore.img.ImageLoader
import com.ld.projectcore.utils.LogUtils
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.yunphone.R
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileType
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.drive.utils.FileTypeUtil
import com.ld.cloud.sdk.drive.view.DriveDownloadProgressButton

class TransmitFileAdapter(val fileList: List<UploadFileInfo>?) :
    BaseRecyclerAdapter<UploadFileInfo, BaseViewHolder2>(R.layout.item_transmit_upload, fileList) {
    /**
     * Marks a progress-only rebind; onBindViewHolder compares each payload against it by equality.
     */
    private val payload: String = "update_downloading_progress"

    override fun convert(helper: BaseViewHolder2, item: UploadFileInfo) {
        LogUtils.log("TransmitFileAdapter:${item.path}")
        helper.setText(R.id.name, item.name)
            .setText(R.id.size, item.ssize)
        // On each full bind, the row's current layout position is stored on the item.
        item.position = helper.layoutPosition
        val icon = helper.getView<ImageView>(R.id.icon)
        // For APKs, a non-empty version replaces the plain size label with "size | version";
        // otherwise the size label stays visible.
        if (item.uploadFileType == UploadFileType.APK) {
            ImageLoader.loadImage(BaseApplication.getsInstance(), item.iconPath, icon)
            helper.setVisible(R.id.name, true)
            if (!TextUtils.isEmpty(item.version)) {
                helper.setText(R.id.version, "${FileUtils2.formatSize(item.size)} | ${item.version}")
                helper.setVisible(R.id.version, true)
                helper.setVisible(R.id.size, false)
            } else {
                helper.setVisible(R.id.version, false)
                helper.setVisible(R.id.size, true)
            }

            if (!TextUtils.isEmpty(item.packageName)) {
                helper.setText(R.id.package_name, item.packageName)
                helper.setVisible(R.id.package_name, true)
            } else {
                helper.setVisible(R.id.package_name, false)
            }
        } else {
            // The size label is hidden and then shown again, so the net result is that name and
            // size are visible while version and package are hidden.
            helper.setVisible(R.id.version, false)
            helper.setVisible(R.id.size, false)
            helper.setVisible(R.id.package_name, false)
            helper.setVisible(R.id.name, true)
            helper.setVisible(R.id.size, true)
            if (item.uploadFileType == UploadFileType.FILE) {
                // FILE entries pick their icon from the path's type: APK first, then video, and
                // anything else gets the generic file icon.
                if (FileTypeUtil.isApk(item.path)) {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            BaseApplication.getsInstance(),
                            R.mipmap.upload_xapk_icon
                        )
                    )
                } else {
                    if (FileTypeUtil.isVideo(item.path)) {
                        icon.setImageDrawable(
                            ContextCompat.getDrawable(
                                BaseApplication.getsInstance(),
                                R.mipmap.upload_video
                            )
                        )
                    } else {
                        icon.setImageDrawable(
                            ContextCompat.getDrawable(
                                BaseApplication.getsInstance(),
                                R.mipmap.upload_file
                            )
                        )
                    }

                }

            } else if (item.uploadFileType == UploadFileType.PICTURE) {
                Glide.with(BaseApplication.getsInstance()).load(item.path)
                    .placeholder(R.mipmap.upload_picture)
                    .fallback(R.mipmap.upload_picture)
                    .into(icon)
            }
        }


        //进度
        val pbProgress = helper.getView<DriveDownloadProgressButton>(R.id.progress)
        // convert and the payload branch below both set state 2 before the progress, so a full
        // bind and a progress-only bind leave the button in the same state.
        pbProgress.setState(2)
        pbProgress.setProgress(item.downLoadingProgress)


    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payloads: MutableList<Any>) {


        super.onBindViewHolder(holder, position, payloads)

        // After the base bind, each payload equal to the progress token refreshes only the
        // progress button.
        if (payloads.isNotEmpty()) {
            for (i: Any in payloads) {
                if (!TextUtils.isEmpty(i.toString())) {
                    if (i == payload) {

                        //进度
                        val pbProgress = holder.getView<DriveDownloadProgressButton>(R.id.progress)
                        pbProgress.setState(2)
                        // Reads the progress that updateProgressByTag stored on the item at this
                        // holder's current adapter position.
                        pbProgress.setProgress(data[holder.bindingAdapterPosition].downLoadingProgress)

                    }

                }


            }

        }
    }

    /**
     * The tag is compared against each item's path, and an empty tag is ignored; there is no
     * break, so every item with that path gets the new progress and its own notification.
     */
    fun updateProgressByTag(tag: String, progress: Int) {
        if (TextUtils.isEmpty(tag)) return
        for (i in data.indices) {
            val fileInfo = data[i]
            if (tag == fileInfo.path) {
                fileInfo.downLoadingProgress = progress
                notifyItemChanged(i, payload)
            }
        }
    }

    fun clear() {

    }

    /**
     * 删除数据
     *
     * @param uploadFileInfo 要删除的数据
     */
    fun removeFile(uploadFileInfo: UploadFileInfo?) {
        if (uploadFileInfo == null) {
            return
        }
        for (i in data.indices) {
            val mUploadFileInfo = data[i]
            // Null paths never match. The break is needed because the loop range is computed
            // before removeAt shrinks the list, so carrying on would shift the later indices.
            if (mUploadFileInfo.path != null && mUploadFileInfo.path == uploadFileInfo.path) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * 删除数据
     *
     * @param path 要删除的文件路径
     */
    fun removeFileByPath(path: String?) {
        // Removes the first item whose non-null path equals the given string, stopping after one
        // removal for the same index reason as removeFile.
        if (path == null) {
            return
        }
        for (i in data.indices) {
            val uploadFileInfo = data[i]
            if (uploadFileInfo.path != null && uploadFileInfo.path == path) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * 删除数据
     *
     * @param uploadFileInfo 要删除的数据
     */
    fun removeFileInfo(uploadFileInfo: UploadFileInfo?) {
        // Matches and removes in the same way as removeFile: the first item with an equal,
        // non-null path.
        if (uploadFileInfo == null) {
            return
        }
        for (i in data.indices) {
            val fileInfo = data[i]
            if (fileInfo.path != null && fileInfo.path == uploadFileInfo.path) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }
}

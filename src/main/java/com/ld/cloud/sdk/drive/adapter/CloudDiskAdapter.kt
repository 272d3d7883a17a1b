/*
 * Binds cloud-drive records (files and app packages) into list rows, with a layout picked once
 * from the drive type at construction. For each row, convert hands off to bindItem, which styles
 * the row by fileType and btState, switches between a checkbox and an action button by showType,
 * and then applies overrides for status 2 and the minimum-SDK check. Later steps rewrite the
 * button, so the last one that matches decides its look. Selection is kept in each record's
 * isCheck flag, which the toggle, select-all, collect and joinIds helpers read or change.
 */
package com.ld.cloud.sdk.drive.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.yunphone.bean.CloudDiskShowType
import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.DisplayUtil
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.ResourceUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.utils.ImageLoader
import com.ld.cloud.sdk.drive.utils.InstallErrorMessages
import com.ld.cloud.sdk.drive.utils.ThemeColors
import com.ruffian.library.widget.RTextView

/**
 * The driveType check runs only once, when the adapter is built, so a later change of drive type
 * does not swap the row layout.
 */
class CloudDiskAdapter(val records: MutableList<MineFileRecord>?) : BaseQuickAdapter<MineFileRecord, BaseViewHolder>(
    if (CloudSdk.getInstance().driveType==LDDriveType.LD_XD_CLOUD) R.layout.drive_xd_item_cloud_disk else R.layout.drive_item_cloud_disk,records
) {

    /**
     * Only DELETE_CLOUD_DISK changes binding; any other value gives the normal button mode.
     */
    private var showType:CloudDiskShowType = CloudDiskShowType.SHOW_CLOUD_DISK
    /**
     * With the default of -1, the minimum-SDK check in bindItem is skipped until a caller sets a
     * value above 7.
     */
    var sdkVersion = -1

    override fun convert(holder: BaseViewHolder, item: MineFileRecord) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: MineFileRecord) {
        // Hides the divider only on the row whose position equals the last index.
        holder.setGone(R.id.view_line, getItemPosition(item) == data.size - 1)
        val icon = holder.getView<ImageView>(R.id.icon)
        // A null size is formatted as 0.
        val size = if (item.size == null) 0L else item.size!!
        holder.setText(R.id.size, FileUtils2.formatSize(size))
        val button = holder.getView<RTextView>(R.id.btn_control)
        when (item.fileType) {
            // Types 2, 3 and 5 are file rows, and their name falls back to md5 when fileName is
            // null.
            2, 3, 5 -> {
                holder.setText(R.id.name, if (item.fileName == null) item.md5 else item.fileName)
                if (item.fileType == 2) {
                    // Type 2 loads its path as an image, with the same picture resource used for
                    // placeholder, error and fallback.
                    Glide.with(context).load(item.path).placeholder(R.mipmap.upload_picture).error(R.mipmap.upload_picture).fallback(R.mipmap.upload_picture).into(
                        icon
                    )
                } else if (item.fileType == 3) {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.upload_file))
                } else if (item.fileType == 5) {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.upload_video))
                }
                button.helper.setBackgroundColorNormal(
                    ContextCompat.getColor(
                        context,
                        if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_white
                    )
                )
                button.helper.setTextColorNormal(ThemeColors.textColor)
                button.helper.setBorderColorNormal(ThemeColors.textColor)
                // The label is picked by btState: 0 or 1 gives drive_upload_push, 2 gives
                // drive_pushing, 4 gives drive_retry, and 3 or 5 gives drive_open. Any other value
                // leaves whatever text the recycled view already had.
                when (item.btState) {
                    0, 1 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_upload_push)
                    2 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_pushing)
                    4 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_retry)
                    3 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_open)
                    5 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_open)
                    else -> {}
                }
                // File rows hide the version and package lines and show the plain size view.
                holder.setGone(R.id.version, true)
                holder.setGone(R.id.package_name, true)
                holder.setGone(R.id.size, false)
            }
            // Types 1 and 4 are app rows: type 1 loads a remote icon with a fallback resource, and
            // type 4 always uses the fixed icon.
            1, 4 -> {
                if (item.fileType == 1) {
                    ImageLoader.loadUrl(context, item.icon, R.mipmap.upload_xapk_icon, icon)
                } else {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.upload_xapk_icon))
                }
                holder.setText(R.id.name, item.appName)
                val version = item.version
                // Both branches hide the size view because the size moves into the version line,
                // for example "<size> | 1.2.0", or the size alone when the version is null or
                // empty.
                if (!version.isNullOrEmpty()) {
                    holder.setText(R.id.version, FileUtils2.formatSize(size) + " | " + item.version)
                    holder.setGone(R.id.size, true)
                } else {
                    holder.setText(R.id.version, FileUtils2.formatSize(size))
                    holder.setGone(R.id.size, true)
                }
                holder.setText(R.id.package_name, item.packageName)
                holder.setGone(R.id.version, false)
                holder.setGone(R.id.package_name, item.packageName.isNullOrEmpty())
                // Button colors come from ThemeColors keyed by btState, with a white border.
                button.helper.setBackgroundColorNormal(ThemeColors.getThemeColorForType(item.btState))
                button.helper.setTextColorNormal(ThemeColors.getTextColorForType(item.btState))
                button.helper.setBorderColorNormal(ContextCompat.getColor(context, R.color.drive_white))
                // This is the same mapping as for file rows, except that 0 or 1 gives
                // drive_install and 2 gives drive_installing1.
                when (item.btState) {
                    0, 1 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_install)
                    3, 5 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_open)
                    2 -> button.text =
                        ResourceUtil.getString(context, R.string.drive_installing1)
                    4 -> button.text = ResourceUtil.getString(
                        context,
                        R.string.drive_retry
                    )
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        val cbButton = holder.getView<ImageView>(R.id.cb_button)
        // Delete mode shows the checkbox and hides the action button. A checked record gets the
        // selected drawable for its drive type, and an unchecked one gets radio_nor_common.
        if(showType == CloudDiskShowType.DELETE_CLOUD_DISK) {
            holder.setGone(R.id.cb_button,false)
            holder.setGone(R.id.btn_control,true)
            cbButton.setImageResource(if (item.isCheck) when(CloudSdk.getInstance().driveType){
                LDDriveType.LD_XD_CLOUD -> {
                    R.drawable.radio_sel_xd
                }
                LDDriveType.LD_CLOUD -> {
                    R.drawable.radio_sel_cloud
                }
                else -> {
                    R.drawable.radio_sel_yun_app
                }
            } else R.drawable.radio_nor_common)
        } else {
            // Normal mode fixes the name width at 150dp when the parent is a LinearLayout. Delete
            // mode never resets this width.
            holder.setGone(R.id.cb_button,true)
            holder.setGone(R.id.btn_control,false)
            var nameView = holder.getView<TextView>(R.id.name)
            var params = nameView.layoutParams
            if(params is LinearLayout.LayoutParams) {
                params.width = DisplayUtil.dpToPx(context,150f).toInt()
                nameView.layoutParams = params
            }
        }
        // This runs after the type styling, so status 2 replaces the button with the red exception
        // look; the minimum-SDK block below can still override it.
        if (item.status != null && item.status == 2) {
            button.helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.drive_white))
            button.helper.setTextColorNormal(ContextCompat.getColor(context, R.color.drive_ff0000))
            button.helper.setBorderColorNormal(ContextCompat.getColor(context, R.color.drive_ff0000))
            button.text = ResourceUtil.getString(context, R.string.drive_file_exception)
        }
        // Both conditions must hold: sdkVersion above 7 and the record's minSdkVersion at least 7.
        // For example, sdkVersion 8 with minSdkVersion 5 passes this test but fails the inner one,
        // and sdkVersion -1 skips the block entirely.
        if(item.minSdkVersion != null && sdkVersion > 7) {
            var fileSdkVer = item.minSdkVersion ?: 0
            if(fileSdkVer >= 7) {
                // Only a non-empty message marks the row as not installable.
                val errMsg = InstallErrorMessages.getVersionErrorMessage(fileSdkVer,sdkVersion)
                if(!errMsg.isNullOrEmpty()) {
                    button.helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.drive_white))
                    button.helper.setTextColorNormal(ContextCompat.getColor(context, R.color.drive_ff0000))
                    button.helper.setBorderColorNormal(ContextCompat.getColor(context, R.color.drive_ff0000))
                    button.text = ResourceUtil.getString(context, R.string.drive_system_not_support_install)
                    // The message is stored on the record for other code to read. This method
                    // never clears it when a later bind yields no message.
                    item.forbidInstallError = errMsg
                }
            }
        }
    }

    /**
     * No refresh happens here, so rows switch mode only when they are next bound.
     */
    fun setShowType(type: CloudDiskShowType) {
        showType = type
    }

    fun getShowType(): CloudDiskShowType {
        return showType
    }

    /**
     * 切换被选中的条目
     */
    fun toggleCheck(position: Int) {
        // A position at or past the end of the data is ignored; otherwise the flag is flipped and
        // only that row is rebound.
        if (data.size > position) {
            val record = data[position]
            record.isCheck = !record.isCheck
            notifyItemChanged(position)
        }
    }

    /**
     * 设置所有都选中
     */
    fun setAllChecked(checked: Boolean) {
        // Sets the flag on every record and then rebinds the whole list.
        data.forEach {
            it.isCheck = checked
        }
        notifyDataSetChanged()
    }

    /**
     * 获取选中
     */
    fun getCheckedRecords(): List<MineFileRecord> {
        // Returns a new list in data order that holds the same record objects.
        val list = ArrayList<MineFileRecord>()
        data.forEach {
            if (it.isCheck)
                list.add(it)
        }
        return list
    }

    //拼接选中的ID集合
    fun joinIds(list: List<MineFileRecord>?): String {
        // A null or empty list gives "". For ids 3, 7 and 9, the builder holds "3,7,9," and the
        // trailing comma is cut off to give "3,7,9".
        return if (list == null || list.isEmpty()) {
            ""
        } else {
            val builder = StringBuilder()
            list.forEach {
                builder.append(it.id).append(",")
            }
            builder.toString().run {
                if (isEmpty()) {
                    ""
                } else {
                    substring(0, length - 1)
                }
            }
        }
    }
}

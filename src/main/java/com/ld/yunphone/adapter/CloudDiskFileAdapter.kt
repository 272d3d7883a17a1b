/*
 * Binds MineFileRecord items into cloud-disk rows whose icon, labels and action button are chosen
 * by fileType. Types 1 and 4 are shown as apps, with a yellow install-style button and a combined
 * size and version line. Types 2, 3 and 5 are shown as plain files, with a white push-style button
 * and a separate size label. showType decides whether each row shows that button or a checkbox.
 * The checkbox state lives in each record's isCheck, which toggleCheck and setAllChecked change
 * and getCheckedItems reads back; joinIds turns such a list into one comma-separated id string.
 */
package com.ld.yunphone.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ld.projectcore.base.application.BaseApplication
import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.projectcore.img.ImageLoader
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.yunphone.R
import com.ld.yunphone.bean.CloudDiskShowType
import com.ruffian.library.widget.RTextView
import me.jessyan.autosize.utils.AutoSizeUtils

class CloudDiskFileAdapter(val fileList: List<MineFileRecord>?) :
    BaseRecyclerAdapter<MineFileRecord, BaseViewHolder2>(
        R.layout.adapter_item_cloud_disk_file,
        fileList
    ) {
    // 展示样式:安装/推送 或 删除,默认是安装/推送
    var showType = CloudDiskShowType.SHOW_CLOUD_DISK
    override fun convert(helper: BaseViewHolder2, item: MineFileRecord) {
        val icon = helper.getView<ImageView>(R.id.icon)
        // A null size is treated as 0 so formatSize always receives a number.
        val size = item.size ?: 0L
        helper.setText(R.id.size, FileUtils2.formatSize(size))
        val tvControl = helper.getView<RTextView>(R.id.btn_control)
        when (item.fileType) {
            1, 4 -> {
                if (item.fileType == 1) {
                    ImageLoader.loadImage(BaseApplication.getsInstance(), item.icon, icon)
                } else {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            BaseApplication.getsInstance(),
                            R.mipmap.upload_xapk_icon
                        )
                    )
                }
                helper.setText(R.id.name, item.appName)
                // The separator is part of the version text, so version "1.2" gives "12 MB | 1.2",
                // while a null version leaves "12 MB " with a trailing space.
                val version = if (item.version != null) "| ${item.version}" else ""
                helper.setText(R.id.version, "${FileUtils2.formatSize(size)} $version")

                // For app types the size is already in the version line, so the standalone size
                // label is hidden.
                helper.setVisible(R.id.size, false)
                helper.setText(R.id.package_name, item.packageName)
                helper.setVisible(R.id.version, true)
                // Only type 1 shows the package name; type 4 uses the generic xapk icon and hides
                // it.
                helper.setVisible(R.id.package_name, item.fileType == 1)

                // The button colours are set on every bind because rows are reused between app and
                // file types, which use different colours.
                val delegate = tvControl.helper
                delegate.setBackgroundColorNormal(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.color_FFCC00))
                delegate.setTextColorNormal(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.color_000000))
                delegate.setBorderColorNormal(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white))

                // States 0 and 1 share the same label; any other value leaves the button text as
                // the reused row last had it.
                when (item.btState) {
                    0 -> tvControl.text = "安装"
                    1 -> tvControl.text = "安装"
                    2 -> tvControl.text = "安装中"
                    3 -> tvControl.text = "打开"
                    4 -> tvControl.text = "重试"
                }

            }
            2, 3, 5 -> {

                // Falls back to the md5 when the record has no app name.
                helper.setText(R.id.name, item.appName ?: item.md5)
                if (item.fileType == 2) {
                    // Type 2 loads the path itself as an image, with upload_picture used while
                    // loading, on error and when the path is null.
                    Glide.with(BaseApplication.getsInstance()).load(item.path)
                        .placeholder(R.mipmap.upload_picture)
                        .error(R.mipmap.upload_picture)
                        .fallback(R.mipmap.upload_picture)
                        .into(icon)
                } else if (item.fileType == 3) {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            BaseApplication.getsInstance(),
                            R.mipmap.upload_file
                        )
                    )
                }else if (item.fileType == 5) {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            BaseApplication.getsInstance(),
                            R.mipmap.upload_video
                        )
                    )
                }

                val delegate = tvControl.helper
                delegate.setBackgroundColorNormal(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white))
                delegate.setTextColorNormal(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.color_FF9900))
                delegate.setBorderColorNormal(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.color_99FFCC00))

                when (item.btState) {
                    0 -> tvControl.text = "推送"
                    1 -> tvControl.text = "推送"
                    2 -> tvControl.text = "推送中"
                    3 -> tvControl.text = "打开"
                    4 -> tvControl.text = "重试"
                }

                // These are the inverse of the app branch: the size label is shown, and the
                // version and package lines are hidden.
                helper.setVisible(R.id.version, false)
                helper.setVisible(R.id.package_name, false)
                helper.setVisible(R.id.size, true)
            }

        }
        val cbButton = helper.getView<CheckBox>(R.id.cb_button)
        // In delete mode the checkbox replaces the action button and mirrors the record's isCheck
        // on each bind.
        if (showType == CloudDiskShowType.DELETE_CLOUD_DISK) {
            helper.setVisible(R.id.cb_button, true)
            helper.setVisible(R.id.btn_control, false)
            cbButton.isChecked = item.isCheck
        } else {
            helper.setVisible(R.id.cb_button, false)
            helper.setVisible(R.id.btn_control, true)
            // Outside delete mode, the name is fixed to 150dp wide, but only when its parent uses
            // LinearLayout params.
            val llcontentItem = helper.getView<TextView>(R.id.name)
            val params = llcontentItem.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.width = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 150f)
                llcontentItem.layoutParams = params
            }

        }

    }

    /*
    * 切换当前项选中状态
    *
    * */
    fun toggleCheck(position: Int) {
        // Positions at or beyond the list size are ignored instead of throwing.
        if (data.size > position) {
            val item = data[position]
            // 切换当前项的选中状态
            item.isCheck = !item.isCheck
            // Only the touched row is rebound, which refreshes its checkbox from the new isCheck.
            notifyItemChanged(position)
        }
    }

    /*
    * 设置全部项的选中状态
    *
    * */
    fun setAllChecked(isChecked: Boolean) {
        val dataList = data
        for (item in dataList) {
            item.isCheck = isChecked
        }
        // Every row may have changed, so the whole list is rebound.
        notifyDataSetChanged()
    }

    /**
     * 获取已选数据
     *
     * @return 已选数据
     */
    fun getCheckedItems(): List<MineFileRecord> {
        // Returns a new list in adapter order; changing it does not change the adapter's data.
        val result = ArrayList<MineFileRecord>()
        for (item in data) {
            if (item.isCheck) {
                result.add(item)
            }
        }
        return result
    }

    fun joinIds(dataList: List<MineFileRecord>?): String {
        // A null or empty list gives "" without building anything.
        if (dataList.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        for (item in dataList) {
            // Each id is followed by a comma, so ids 3 and 7 build "3,7,".
            sb.append(item.id).append(",")
        }
        val ids = sb.toString()
        if (ids.isEmpty()) {
            return ""
        }
        // Drops the trailing comma, turning "3,7," into "3,7".
        return ids.substring(0, ids.length - 1)
    }
}

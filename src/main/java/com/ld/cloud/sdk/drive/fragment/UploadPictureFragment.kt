/*
 * Shows the device's pictures in a four-column grid, lets the user check up to five of them, and
 * uploads the checked ones to the cloud drive. The list is filled when the host
 * YunUploadActivity's status emits true, which calls queryPictures; the view model's picture list
 * then reaches the adapter. Pressing the upload button shows a loading state and fetches drive
 * info. When that info arrives, the checked items are passed to checkAndUpload, whose callback
 * opens TransmissionActivity and finishes the host activity. Loading is shown before each request
 * and dismissed in the matching observer or callback.
 */
package com.ld.cloud.sdk.drive.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.activity.TransmissionActivity
import com.ld.cloud.sdk.drive.activity.YunUploadActivity
import com.ld.cloud.sdk.drive.adapter.UploadImgAdapter
import com.ld.cloud.sdk.drive.base.BaseFragment
import com.ld.cloud.sdk.drive.viewmodel.UploadPictureViewModel
import com.ruffian.library.widget.RFrameLayout

class UploadPictureFragment : BaseFragment() {

    companion object {
        fun newInstance(): UploadPictureFragment {
            val args = Bundle()

            val fragment = UploadPictureFragment()
            fragment.arguments = args

            return fragment
        }
    }

    private val uploadPictureAdapter: UploadImgAdapter by lazy {
        UploadImgAdapter()
    }
    /**
     * Built by calling the factory directly rather than through a provider bound to this fragment,
     * so each fragment instance creates its own view model object.
     */
    private val mViewModel: UploadPictureViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            UploadPictureViewModel::class.java
        )
    }
    /**
     * Views are looked up on first access; the nullable casts make later calls through ?. do
     * nothing if a view is absent from the layout.
     */
    private val btnUploadPicture by lazy { findView(R.id.btn_upload_picture) as RFrameLayout? }
    private val tvUploadLeft by lazy { findView(R.id.tv_upload_left) as TextView? }
    private val tvUploadFile by lazy { findView(R.id.tv_upload_file) as TextView? }
    private val rvPicture by lazy { findView(R.id.rv_picture) as RecyclerView? }
    private val lineBottom by lazy { findView(R.id.line_bottom) as LinearLayout? }

    override fun initViewObservable() {
        super.initViewObservable()

        // Both observers are tied to this fragment's lifecycle, so they receive values only while
        // it is active.
        mViewModel.getPictureList().observe(this) {
            onUploadListChanged(it)
        }
        mViewModel.getYunPanInfo().observe(this) {
            onYunPanBeanChanged(it)
        }
    }

    override fun initViews() {
        // On XD cloud, the normal and selected states use the same gradient; other drive types
        // switch to a separate selected gradient.
        btnUploadPicture?.helper?.apply {
            val gradientColorStartToEnd =
                if (CloudSdk.instance.driveType === LDDriveType.LD_XD_CLOUD) R.array.drive_xd_btn_start_to_end else R.array.drive_ld_normal_btn_start_to_end
            val gradientColorDisableStartToEnd =
                if (CloudSdk.instance.driveType === LDDriveType.LD_XD_CLOUD) R.array.drive_xd_btn_start_to_end else R.array.drive_ld_select_btn_start_to_end
            setBackgroundColorNormalArray(resources.getIntArray(gradientColorStartToEnd))
            setBackgroundColorSelectedArray(resources.getIntArray(gradientColorDisableStartToEnd))
        }
        tvUploadLeft?.setTextColor(
            ContextCompat.getColor(
                PrilaLor.getAppContext(),
                if (CloudSdk.instance.driveType === LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_000000
            )
        )
        tvUploadFile?.setTextColor(
            ContextCompat.getColor(
                PrilaLor.getAppContext(),
                if (CloudSdk.instance.driveType === LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_8A000000
            )
        )
        rvPicture?.run {
            layoutManager = GridLayoutManager(PrilaLor.getAppContext(), 4)
            adapter = uploadPictureAdapter
            uploadPictureAdapter.setOnItemClickListener { quickAdapter, view, position ->
                onItemClick(quickAdapter, view, position)
            }
        }
        btnUploadPicture?.setOnClickListener {
            onUploadButtonClick(it)
        }
    }

    /**
     * setList runs before the empty check, so an empty or null result clears the grid and then
     * shows the empty-disk layout.
     */
    private fun onUploadListChanged(it: List<UploadFileInfo>?) {
        dismissLoading()
        uploadPictureAdapter.setList(it)
        if (it.isNullOrEmpty()) {
            uploadPictureAdapter.setEmptyView(R.layout.drive_item_empty_cloud_disk)
        }
    }

    /**
     * The upload itself starts in onYunPanBeanChanged, once fetchYunPanInfo delivers drive info
     * through getYunPanInfo.
     */
    private fun onUploadButtonClick(it: View) {
        showLoading()
        mViewModel.fetchYunPanInfo()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        toggleItemCheck(position)
    }

    /**
     * Positions past the end of the data are ignored. A checked item always unchecks. An unchecked
     * item checks only while fewer than five are checked. For example, with five already checked,
     * tapping a sixth shows the limit toast and returns without redrawing anything.
     */
    private fun toggleItemCheck(position: Int) {
        val list = uploadPictureAdapter.data
        if (list.size > position) {
            val upfile = list[position]
            // The count is read before the toggle, so the limit compares against the selections
            // that already exist.
            val curCheckSize: Int = uploadPictureAdapter.getCheckedItems().size
            if (upfile.isCheck) {
                upfile.isCheck = false
            } else if (curCheckSize < 5) {
                upfile.isCheck = true
            } else {
                ToastUtil.showToast(String.format(getString(R.string.drive_toast_limit_upload_picture),"5"))
                return
            }
            //已选文件
            val sourceList = uploadPictureAdapter.getCheckedItems()
            val upfileCount = sourceList.size
            // One item uses the singular string and two or more use the plural. Both are formatted
            // with the count and the total size from the view model.
            tvUploadFile?.text = if (upfileCount > 0) {
                String.format(
                    getString(
                        if (upfileCount == 1) R.string.drive_upload_show_select_image else R.string.drive_upload_show_select_images
                    ), upfileCount,
                    FileUtils2.formatFileSize(mViewModel.getTotalSize(sourceList))
                )
            } else {
                ""
            }
            // The bottom bar is visible only while at least one picture is checked.
            lineBottom?.visibility = if (upfileCount <= 0) View.GONE else View.VISIBLE
            // Only the tapped cell is rebound, which is enough to redraw its check state.
            uploadPictureAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Every emission of drive info starts an upload of whatever is checked at that moment.
     */
    private fun onYunPanBeanChanged(yunPanBean: YunPanBean) {
        mViewModel.checkAndUpload(uploadPictureAdapter.getCheckedItems(), yunPanBean) { list ->
            dismissLoading()
            TransmissionActivity.start(activity, list)
            activity?.finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.drive_upload_picture
    }

    override fun loadData() {
        // The fragment subscribes only when hosted by YunUploadActivity; under any other host,
        // pictures are never queried from here.
        if (activity is YunUploadActivity) {
            (activity as YunUploadActivity).mViewModel.status.observe(this) {
                onUploadFinished(it)
            }
        }
    }

    private fun onUploadFinished(it: Boolean?) {
        // Null and false are both ignored, so only a true status reloads the list.
        if (it == true) {
            showLoading()
            mViewModel.queryPictures()
        }
    }

}

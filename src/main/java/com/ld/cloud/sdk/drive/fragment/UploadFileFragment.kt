/*
 * Lets the user browse local files, select up to five of them and start an upload to cloud
 * storage. The list is first filled when the host YunUploadActivity reports a true status:
 * queryLocalFiles then delivers files through localFilesLiveData into the adapter. Tapping a file
 * toggles it in the view model's selectMap, which is keyed by path; tapping a directory rescans
 * and shows that directory instead. The upload button passes a boolean from
 * checkSelectionContainsEnd1, shows a confirmation dialog when it is true, then asks for cloud
 * space. The space result drives uploadFiles, and its result opens the transmission list and
 * closes this screen.
 */
package com.ld.cloud.sdk.drive.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.activity.TransmissionActivity
import com.ld.cloud.sdk.drive.activity.YunUploadActivity
import com.ld.cloud.sdk.drive.adapter.UploadFileAdapter
import com.ld.cloud.sdk.drive.base.BaseFragment
import com.ld.cloud.sdk.drive.view.SelectDialog
import com.ld.cloud.sdk.drive.viewmodel.UploadFileViewModel
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RTextView
import java.io.File

/**
 * 上传文件
 */
class UploadFileFragment : BaseFragment() {

    /**
     * The arguments bundle is created empty, so the fragment needs no parameters.
     */
    companion object {
        fun newInstance() = UploadFileFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    /**
     * NewInstanceFactory only constructs the object and does not store it in any ViewModelStore,
     * so this instance belongs to this fragment object alone and is not shared with the host
     * activity.
     */
    private val mViewModel: UploadFileViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(UploadFileViewModel::class.java)
    }

    /**
     * The adapter gets the same view model so both work on the same selection state.
     */
    private val uploadFileAdapter: UploadFileAdapter by lazy {
        UploadFileAdapter(viewModel = mViewModel)
    }

    /**
     * Each view is looked up lazily on first access, and every use goes through a safe call, so a
     * missing id turns that step into a no-op.
     */
    private val btnUploadFile: RFrameLayout? by lazy {
        findView(R.id.btn_upload_file) as RFrameLayout?
    }

    private val tvUploadLeft: TextView? by lazy {
        findView(R.id.tv_upload_left) as TextView?
    }

    private val tvUploadFile: TextView? by lazy {
        findView(R.id.tv_upload_file) as TextView?
    }

    private val rvPicture: RecyclerView? by lazy {
        findView(R.id.rv_picture) as RecyclerView?
    }

    private val lineBottom: LinearLayout? by lazy {
        findView(R.id.line_bottom) as LinearLayout?
    }

    private val tvPath: RTextView? by lazy {
        findView(R.id.tv_path) as RTextView?
    }

    override fun getLayoutResId(): Int {
        return R.layout.drive_upload_file
    }

    override fun initViews() {

        //设置上传按钮的颜色
        btnUploadFile?.let {
            // The normal and selected backgrounds come from different arrays, except for
            // LD_XD_CLOUD, which uses one array for both states.
            val helper = it.helper
            helper?.setBackgroundColorNormalArray(
                resources.getIntArray(
                    //XD云盘使用不同的颜色
                    if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.array.drive_xd_btn_start_to_end else R.array.drive_ld_normal_btn_start_to_end
                )
            )
            helper?.setBackgroundColorSelectedArray(
                resources.getIntArray(
                    //XD云盘使用不同的颜色
                    if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.array.drive_xd_btn_start_to_end else R.array.drive_ld_select_btn_start_to_end
                )
            )
        }

        //设置文字颜色
        tvUploadLeft?.setTextColor(
            ContextCompat.getColor(
                PrilaLor.getAppContext(),
                //XD云盘使用不同的颜色
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_000000
            )
        )

        tvUploadFile?.setTextColor(
            ContextCompat.getColor(
                PrilaLor.getAppContext(),
                //XD云盘使用不同的颜色
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_8A000000
            )
        )


        rvPicture?.let {
            it.layoutManager = LinearLayoutManager(PrilaLor.getAppContext(), RecyclerView.VERTICAL, false)
            it.adapter = uploadFileAdapter

            // Only the position is forwarded; onUploadItemClick reads the item from the adapter's
            // current data.
            uploadFileAdapter.setOnItemClickListener { adapter, view, position ->
                onUploadItemClick(position)
            }
        }

        //上传按钮
        btnUploadFile?.setOnClickListener {
            // The callback's boolean decides whether the user must confirm before the upload
            // starts.
            mViewModel.checkSelectionContainsEnd1 {
                //弹框确认
                if (it) {
                    showUploadEndDialog()
                } else {
                    //直接上传
                    uploadSelectedFiles()
                }
            }
        }
    }

    /**
     * 执行上传动作
     */
    private fun uploadSelectedFiles() {
        // The loading view shown here is dismissed later, either by the uploadFiles callback or by
        // the uploadFilesLiveData observer.
        showLoading()
        //先获取空间，再上传
        mViewModel.loadCloudSpace()
    }

    /**
     * 显示上传确认弹框
     */
    private fun showUploadEndDialog() {
        SelectDialog().let {
            it.setTitle(this.getString(R.string.drive_tip))
            it.setLeftText(this.getString(R.string.drive_cancel))
            it.setContent(this.getString(R.string.drive_upload_end_one_file_tip))
            it.setRightText(this.getString(R.string.drive_continue))
            // Only the right button starts the upload; the left button just closes the dialog.
            it.setRightClickListener { _ ->
                //确定上传
                uploadSelectedFiles()
            }
            it.setLeftClickListener { _ ->
                it.dismissSafely()
            }
            it.show(childFragmentManager, javaClass.simpleName)
        }
    }

    /**
     * item被点击
     */
    private fun onUploadItemClick(position: Int) {
        // Guards against a position that is past the end of the current list.
        if (uploadFileAdapter.data.size > position) {
            val item = uploadFileAdapter.data[position]
            //文件
            if (!item.isDirectory) {
                if (item.isCheck) {
                    item.isCheck = false
                    // Removing by path undoes the entry that was added under the same path key.
                    mViewModel.selectMap.remove(item.path)
                } else {
                    //超出最大限制，提示
                    if (mViewModel.selectMap.size >= 5) {
                        ToastUtil.show(
                            String.format(
                                this.getString(R.string.drive_toast_limit_upload_file),
                                "5"
                            )
                        )
                        return
                    }

                    item.isCheck = true
                    mViewModel.selectMap[item.path] = item
                }
                uploadFileAdapter.notifyItemChanged(position)
                //显示上传提示
                val selectNum = mViewModel.selectMap.size
                // With one file selected the singular string is used, and with three the plural
                // one. Both get the count and the formatted selectedTotalSize.
                tvUploadFile?.text = if (selectNum > 0) {
                    String.format(
                        this.getString(
                            if (selectNum == 1) R.string.drive_upload_show_select_document else R.string.drive_upload_show_select_documents
                        ),
                        selectNum,
                        FileUtils2.formatSize(mViewModel.selectedTotalSize)
                    )
                } else ""
                // The bottom bar is shown only while at least one file is selected.
                lineBottom?.visibility = if (selectNum > 0) View.VISIBLE else View.GONE
            } else {
                //文件夹
                //显示加载动画，因为文件需要扫描
                tvPath?.text = mViewModel.currentPath
                showLoading()
                // listDirectory returns the list directly, so the scan finishes before the path is
                // updated and before the loading view is dismissed in this same call.
                val list = mViewModel.fileScanner.listDirectory(File(item.path))
                // The path is updated only after the scan returns.
                mViewModel.currentPath = item.path
                tvPath?.text = mViewModel.currentPath
                //显示
                uploadFileAdapter.setList(list)
                dismissLoading()
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        mViewModel.apply {
            //监听目录变化
            currentPathLiveData.observe(this@UploadFileFragment) {
                //更新目录
                tvPath?.text = it
            }
            //扫描文件后执行列表刷新
            localFilesLiveData.observe(this@UploadFileFragment) {
                dismissLoading()
                uploadFileAdapter.setList(it)
            }
            //监听到空间回调，开始校验并上传
            cloudSpaceLiveData.observe(this@UploadFileFragment) {
                // Free space is size minus used. For example, size 100 and used 30 gives 70, and a
                // null result gives 0.
                mViewModel.freeSpace = it?.let { it.size - it.used } ?: 0L
                // Here the loading view is dismissed by the completion callback. If results
                // arrive, the uploadFilesLiveData observer also dismisses it.
                mViewModel.uploadFiles {
                    dismissLoading()
                }
            }

            uploadFilesLiveData.observe(this@UploadFileFragment) {
                dismissLoading()
                //切换到传输列表中
                TransmissionActivity.launcher.start(this@UploadFileFragment.activity, it as ArrayList<UploadFileInfo>)
                // The host activity is finished after the transmission screen is started, so going
                // back does not return to this picker.
                this@UploadFileFragment.activity?.finish()
            }
        }
    }

    override fun initData() {
        // Only a YunUploadActivity host triggers the initial file query. Under any other host the
        // list stays empty until a directory is opened.
        if (activity is YunUploadActivity) {
            (activity as YunUploadActivity).mViewModel.status.observe(this) {
                // Only a true status reloads the files; false and null are ignored.
                if (it == true) {
                    //刷新列表
                    showLoading()
                    mViewModel.queryLocalFiles {
                        dismissLoading()
                    }
                }
            }
        }
    }
}

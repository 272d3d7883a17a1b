/*
 * Lets the user pick apps or package files to upload, shown as sections in a four-column grid that
 * is rebuilt from UploadAppViewModel whenever its data or the search keyword changes. loadData
 * takes the upload type from the arguments and waits for the host YunUploadActivity's status to
 * turn true; startUpload then either queries apps of that type or, for installation packages, goes
 * through the scanner permission path or a contact-service page. Item toggles come back through
 * onItemSelected into the view model's selectedApps map, which drives the bottom bar label and a
 * scroll that keeps that bar clear. The upload button only asks for drive info; the answer on
 * yunPanData starts uploadApp, and selectedAppsData opens the transmission page and finishes the
 * host activity.
 */
package com.ld.cloud.sdk.drive.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.bean.UploadAppType
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.service.ServiceRegistry
import com.ld.cloud.sdk.base.service.UploadFileScanner
import com.ld.cloud.sdk.base.util.BrowserUtils
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.KeyboardUtils
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.activity.TransmissionActivity
import com.ld.cloud.sdk.drive.activity.YunUploadActivity
import com.ld.cloud.sdk.drive.adapter.node.UploadAppSectionAdapter
import com.ld.cloud.sdk.drive.adapter.node.provider.upload.UploadAppSecondNodeProvider
import com.ld.cloud.sdk.drive.base.BaseFragment
import com.ld.cloud.sdk.drive.utils.ChannelConfig
import com.ld.cloud.sdk.drive.utils.ViewDelay
import com.ld.cloud.sdk.drive.viewmodel.UploadAppViewModel
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RTextView
import kotlin.math.abs

class UploadAppFragment : BaseFragment(), UploadAppSecondNodeProvider.SelectionListener {

    /**
     * The argument key written here must match the one read in loadData, or the view model keeps
     * its default upload type.
     */
    companion object Factory {
        fun newInstance(uploadAppType: UploadAppType) = UploadAppFragment().apply {
            arguments = Bundle().apply {
                putSerializable("key_upload_app_type", uploadAppType)
            }
        }
    }

    /**
     * The adapter gets this fragment as its SelectionListener, so every item toggle arrives in
     * onItemSelected.
     */
    private val uploadAppSectionAdapter by lazy { UploadAppSectionAdapter(this) }

    override fun getLayoutResId() = R.layout.drive_upload_app

    /**
     * These views are looked up lazily and cast to nullable types, so the first result, null
     * included, is cached for the fragment's lifetime and later calls through ?. are skipped
     * silently.
     */
    private val btnUploadApp by lazy { findView(R.id.btn_upload_app) as RFrameLayout? }

    private val tvUploadLeft by lazy { findView(R.id.tv_upload_left) as TextView? }

    private val tvUploadApp by lazy { findView(R.id.tv_upload_app) as TextView? }

    private val rvApp by lazy { findView(R.id.rv_app) as RecyclerView? }

    private val edSearch by lazy { findView(R.id.ed_search) as EditText? }

    private val rlSearch by lazy { findView(R.id.rl_search) as RLinearLayout? }

    private val lineBottom by lazy { findView(R.id.line_bottom) as LinearLayout? }

    private val lineUploadApp by lazy { findView(R.id.line_upload_app) as LinearLayout? }

    private val mViewModel by lazy {
        // The view model is kept in this fragment's ViewModelStore, so it survives fragment
        // re-creation and is cleared when the fragment is finally destroyed.
        ViewModelProvider(this).get(UploadAppViewModel::class.java)
    }

    override fun initViews() {
        // The XD cloud uses one gradient for both the normal and selected states; the other drive
        // types get separate normal and selected gradients.
        btnUploadApp?.helper?.apply {
            if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) {
                setBackgroundColorNormalArray(resources.getIntArray(R.array.drive_xd_btn_start_to_end))
                setBackgroundColorSelectedArray(resources.getIntArray(R.array.drive_xd_btn_start_to_end))
            } else {
                setBackgroundColorNormalArray(resources.getIntArray(R.array.drive_ld_normal_btn_start_to_end))
                setBackgroundColorSelectedArray(resources.getIntArray(R.array.drive_ld_select_btn_start_to_end))
            }

        }

        tvUploadLeft?.setTextColor(
            ContextCompat.getColor(
                PrilaLor.getAppContext(),
                if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_000000
            )
        )

        tvUploadApp?.setTextColor(
            ContextCompat.getColor(
                PrilaLor.getAppContext(),
                if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_8A000000
            )
        )

        rvApp?.layoutManager = GridLayoutManager(context, 4)
        rvApp?.adapter = uploadAppSectionAdapter
        // The click only asks the view model for drive info; the upload itself starts in the
        // yunPanData observer once that answer arrives.
        btnUploadApp?.setOnClickListener {
            mViewModel.observeYunPanInfo()
        }
        rvApp?.animation?.duration = 0
        edSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit stores the keyword and rebuilds all nodes, so filtering happens in
            // buildNodes rather than inside the adapter; an empty or null text gives an empty
            // keyword.
            override fun afterTextChanged(s: Editable?) {
                val sContent = s ?: ""
                mViewModel.searchKeyword = sContent.toString()
                //支持过滤，那么需要重新生成一次map，通知数据刷新
                uploadAppSectionAdapter.setList(mViewModel.buildNodes())
            }
        })
    }

    override fun loadData() {
        // The type is assigned only when the argument really is an UploadAppType, so a missing or
        // different value leaves the view model's current type as it is.
        if (arguments?.getSerializable("key_upload_app_type") is UploadAppType) {
            mViewModel.uploadAppType =
                arguments?.getSerializable("key_upload_app_type") as UploadAppType
        }
        // Only a YunUploadActivity host can trigger startUpload from here, and each true status
        // value starts a new query.
        if (activity is YunUploadActivity) {
            (activity as YunUploadActivity).mViewModel.status.observe(this) {
                if (it == true) {
                    startUpload()
                }
            }
        }
    }

    /**
     * Example: a type other than INSTALLATION_PACKAGE goes straight to uploadByType;
     * INSTALLATION_PACKAGE with the channel disabled goes through the scanner permission check;
     * with the channel enabled it shows the contact-service page instead.
     */
    private fun startUpload() {
        when {
            mViewModel.uploadAppType != UploadAppType.INSTALLATION_PACKAGE -> {
                uploadByType()
            }

            //安装包需要先检查权限
            !ChannelConfig.isEnabled() -> {
                updatePermissionState(true)
            }

            else -> {
                showContactService()
            }
        }
    }

    /**
     * Shows the spinner for the installation-package path; it is called only after the scanner has
     * reported files or granted the scan, and the spinner waits for a later view model result to
     * be dismissed.
     */
    private fun loadApps() {
        showLoading()
        mViewModel.queryNoInstalled()
    }

    private fun uploadByType() {
        showLoading()
        mViewModel.queryInstalled(mViewModel.uploadAppType)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A selected-apps result hands the list to TransmissionActivity and finishes the host, so
        // this screen does not stay on the back stack behind it.
        mViewModel.selectedAppsData.observe(this) {
            dismissLoading()
            //打开传输页
            TransmissionActivity.start(activity, it)
            activity?.finish()
        }
        mViewModel.localAppData.observe(this) { appFileList ->
            dismissLoading()
            // The search bar appears only for LOCAL_APP on the XD cloud or the YUN_APP drive;
            // every other combination hides it.
            rlSearch?.setVisibility(if (mViewModel.uploadAppType == UploadAppType.LOCAL_APP && (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD || CloudSdk.instance.driveType == LDDriveType.LD_YUN_APP)) View.VISIBLE else View.GONE)
            // The adapter is handed the view model's current selection before the nodes are
            // rebuilt, so items picked earlier still show as selected.
            uploadAppSectionAdapter.selectedFiles = mViewModel.selectedApps
            val sectionList = mViewModel.buildNodes()
            uploadAppSectionAdapter.setList(sectionList)
            // The empty view is set only when no sections are built; a non-empty result leaves the
            // empty view as it was.
            if (sectionList.isEmpty()) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.drive_item_empty_common, rvApp, false)

                view.findViewById<TextView>(R.id.tv_content)
                    .setText(getString(R.string.drive_no_available_installation_package))
                uploadAppSectionAdapter.setEmptyView(view)
            }
        }
        mViewModel.yunPanData.observe(this) {
            // The kept view model would hand the last answer to a re-created fragment: it is
            // taken once, so a re-creation does not start the upload again.
            if (it == null) return@observe
            mViewModel.yunPanData.value = null
            showLoading()
            mViewModel.uploadApp(it) {
                dismissLoading()
            }
        }
        // A keyboard height of zero or less is taken as the keyboard being closed, and the search
        // field then loses focus.
        activity?.run {
            //根据键盘高度判断键盘是否收起，收起时清除焦点
            KeyboardUtils.observeKeyboardHeight(
                this
            ) { height: Int ->
                if (height <= 0)
                    edSearch?.clearFocus()
            }
        }
    }

    /**
     * Clears the list and the empty view first. With true and files reported by the scanner, it
     * loads the apps; otherwise it shows a permission guide whose button calls requestPermission.
     * Passing false always shows the guide.
     */
    private fun updatePermissionState(isRequestPermission: Boolean) {
        uploadAppSectionAdapter.removeEmptyView()
        uploadAppSectionAdapter.data.clear()
        if (isRequestPermission && ServiceRegistry.get(UploadFileScanner::class.java)
                .hasFiles(requireContext())
        ) {
            loadApps()
        } else {
            //权限没打开
            val permissionGuideView = LayoutInflater.from(requireContext())
                .inflate(R.layout.drive_permission_manage_denied, rvApp, false)
            val btnContact = permissionGuideView.findViewById<RTextView>(R.id.empty_rtv_contact)
            if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) {
                btnContact.helper.run {
                    setBackgroundColorNormalArray(resources.getIntArray(R.array.drive_xd_btn_start_to_end))
                    setBackgroundColorPressedArray(resources.getIntArray(R.array.drive_xd_btn_start_to_end))
                    setTextColorNormal(
                        ContextCompat.getColor(
                            PrilaLor.getAppContext(),
                            R.color.drive_white
                        )
                    )
                }
            }
            uploadAppSectionAdapter.setEmptyView(permissionGuideView)
            btnContact.setOnClickListener {
                ViewDelay.disableTemporarily(it)
                requestPermission()
            }
        }

    }

    private fun requestPermission() {
        // A failed scan calls updatePermissionState(false), which skips the hasFiles check and
        // shows the guide again instead of looping back into another request.
        ServiceRegistry.get(UploadFileScanner::class.java).scanFiles(requireContext()) { result ->
            if (result)
                loadApps()
            else {
                updatePermissionState(false)
            }
        }
    }

    /**
     * The list is cleared with setList(null) after the empty view is set, so the contact page
     * shows in place of any earlier items.
     */
    private fun showContactService() {
        val emptyContactView = LayoutInflater.from(requireContext())
            .inflate(R.layout.drive_empty_contact_service, rvApp, false)
        val btnContact = emptyContactView.findViewById<RTextView>(R.id.empty_rtv_contact)
        uploadAppSectionAdapter.setEmptyView(emptyContactView)
        uploadAppSectionAdapter.setList(null)
        btnContact.setOnClickListener {
            BrowserUtils.openUrl(
                context,
                CloudSdk.instance.faceBookUrl,
                getString(R.string.drive_please_select_browser)
            )
        }
    }

    /**
     * Selections are keyed by path: selecting the same path again replaces its entry, and
     * deselecting removes it. A null item or path leaves the map as it is but still refreshes the
     * label and the bar.
     */
    override fun onItemSelected(item: UploadFileInfo?, height: Int, measuredHeight: Int) {
        if (item != null && item.path != null) {
            if (item.isSelected) {
                mViewModel.selectedApps[item.path] = item
            } else {
                mViewModel.selectedApps.remove(item.path)
            }
        }
        tvUploadApp?.text =
            if (mViewModel.selectedApps.isNotEmpty()) {
                // Exactly one app picks the singular string and any other count the plural; both
                // get the count and the formatted total size, for example 2 apps and their summed
                // size.
                String.format(
                    getString(if (mViewModel.selectedApps.size == 1) R.string.drive_upload_show_select_app else R.string.drive_upload_show_select_apps),
                    mViewModel.selectedApps.size,
                    FileUtils2.formatSize(mViewModel.getSelectedTotalSize())
                )
            } else {
                ""
            }
        lineBottom?.visibility =
            if (mViewModel.selectedApps.isNotEmpty()) View.VISIBLE else View.GONE

        if (mViewModel.selectedApps.isNotEmpty()) {
            //防止被rvApp挡住底部按钮
            //我们希望计算实际的偏移量，也就是预留rlSearch + lineBottom高度，所以需要设置rlSearch + lineBottom的top的初始偏移量
            // 所以这里难点在于当底部出现隐藏和显示时候的边界逻辑处理，我们需要通过延时view.post去获取正确的高度和初始偏移量
            scheduleScroll((lineUploadApp?.height ?: 0) - height, measuredHeight)

        }
    }

    /**
     * 延后到布局之后执行，保证能拿到view的属性值
     */
    private fun scheduleScroll(lineUploadAppTop: Int, measuredHeight: Int) {

        // Posting to lineBottom delays the measurement until after layout, when the bar that was
        // just made visible has a real height.
        lineBottom?.post {
            // Example: 1000 - 200 (item) - 150 (bottom bar) - 100 (search height) - 20 (search
            // top) = 530, so there is room and nothing scrolls; with 300 in place of 1000 the
            // result is -170, so the list scrolls.
            val offsetY =
                lineUploadAppTop - measuredHeight - (lineBottom?.height ?: 0) - (rlSearch?.height ?: 0) - (rlSearch?.top ?: 0)
            //不够偏移量直接不往下处理
            if (offsetY > 0) return@post

            val curY = rvApp?.scrollY ?: 0//当前子元素距离顶部的距离
            Logger2.debug("curY:$curY,offset:$offsetY,canScroll:${rvApp?.canScrollVertically(curY + abs(offsetY))}")

            // The scroll distance is the current scrollY plus the size of the overlap, e.g. 0 +
            // 170 for the case above.
            rvApp?.scrollBy(0, curY + abs(offsetY))  // 添加负向offsetY可以对抗当前元素的偏移
        }
    }
}

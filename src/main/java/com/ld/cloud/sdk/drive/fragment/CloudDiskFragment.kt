/*
 * Lists the user's cloud-disk files on one tab, either for opening, installing or pushing them to
 * a cloud device, or for multi-select deletion, depending on the show type passed in arguments.
 * Arguments set by create are read in loadData, which wires the click handlers and calls
 * loadFileList; that fetch filters records through filter/fix and then starts per-file existence
 * checks. Event-bus subscriptions refresh the list and move each record's btState as installs and
 * pushes progress. The select-all state lives in the check box view's tag, which updateSelectAll
 * writes and isAllSelected and updateCheckBox read.
 */
package com.ld.cloud.sdk.drive.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo
import com.ld.yunphone.bean.CloudDiskShowType
import com.ld.cloud.sdk.base.bean.MineFileBean
import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.bean.NotifyPushBean
import com.ld.cloud.sdk.base.bus.EventBus
import com.ld.cloud.sdk.base.check.FileExistenceChecker
import com.ld.cloud.sdk.base.clouddisk.CloudDiskConstants
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.AppUtils
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.adapter.CloudDiskAdapter
import com.ld.cloud.sdk.drive.base.BaseActivity
import com.ld.cloud.sdk.drive.base.BaseFragment
import com.ld.cloud.sdk.drive.internal.ObsTokenCache
import com.ld.cloud.sdk.drive.utils.InstallErrorMessages
import com.ld.cloud.sdk.drive.utils.isApk
import com.ld.cloud.sdk.drive.utils.isOtherPackage
import com.ld.cloud.sdk.drive.utils.isXapk
import com.ld.cloud.sdk.drive.utils.isZipArchive
import com.ld.cloud.sdk.drive.view.SelectDialog
import com.ruffian.library.widget.RTextView

class CloudDiskFragment : BaseFragment(isLazyLoad = false) {

    /**
     * Filter codes for filter, passed in through the "key_cloud_disk" argument; FILTER_NONE keeps
     * already-installed APK-type files, FILTER_APP keeps APK-type files, FILTER_INSTALLABLE keeps
     * image extensions, FILTER_OTHER keeps the rest, and FILTER_ALL or any other value keeps
     * everything.
     */
    companion object {
        /* 已安装应用的安装包 */
        const val FILTER_NONE = -1
        /* 不限制 */
        const val FILTER_ALL = 0
        /* 安装包 */
        const val FILTER_APP = 1
        /* 图片 */
        const val FILTER_INSTALLABLE = 2
        /* 不是安装包，不是图片，即为其它 */
        const val FILTER_OTHER = 3

        const val NO_VALUE = -1

        /**
         * Packs every setting into the argument bundle; the keys must match those loadData reads,
         * or a value falls back to its default there.
         */
        fun create(
            type: Int,
            showType: CloudDiskShowType,
            deviceInfo: CloudDiskDeviceInfo?,
            tabPosition: Int,
            sdkInt: Int,
        ): CloudDiskFragment {
            val bundle = Bundle()
            bundle.putInt("key_cloud_disk", type)
            bundle.putSerializable("key_cloud_disk_show_type", showType)
            bundle.putParcelable("skip_cloud_disk_device_info", deviceInfo)
            bundle.putInt("skip_cloud_disk_tab_position", tabPosition)
            bundle.putInt("skip_cloud_disk_android_sdk_version", sdkInt)
            val fragment = CloudDiskFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Exposed outside the fragment; its data list is the only record store, which every handler
     * below reads and mutates in place.
     */
    val adapter by lazy {
        CloudDiskAdapter(null)
    }

    /**
     * Each view lookup is nullable and lazy, so each call site uses ?. and a missing view in the
     * chosen layout just turns that step into a no-op.
     */
    private val recyclerView by lazy {
        findView(R.id.rv_cloud_disk) as RecyclerView?
    }

    private val checkBox by lazy {
        findView(R.id.check_box) as ImageView?
    }

    private val checkLine by lazy {
        findView(R.id.line_check) as LinearLayout?
    }

    private val confirmButton by lazy {
        findView(R.id.btn_confirm) as RTextView?
    }

    private val checkNumText by lazy {
        findView(R.id.tv_check_num) as TextView?
    }

    private val selectLayout by lazy {
        findView(R.id.line_select_cloud_disk) as ConstraintLayout?
    }

    /**
     * Tag values stored on checkBox; checkedTag means every listed record is selected.
     */
    private val checkedTag = "checked"
    private val normalTag = "normalTag"
    /**
     * Non-installable records clicked while idle or failed, held until a push reports success
     * (state 3) so they can be handed to onUploadFiles in one batch.
     */
    private val pendingRecords = mutableListOf<MineFileRecord>()

    private var deviceInfo: CloudDiskDeviceInfo? = null
    var cloudDisk = 0
    var showType = CloudDiskShowType.SHOW_CLOUD_DISK
    /**
     * Stays NO_VALUE (-1) when the argument is missing, and is copied to the adapter in loadData.
     */
    private var sdkVersion = NO_VALUE

    /**
     * The LD_YUN_APP drive type gets its own layout; every other type shares the default one.
     */
    override fun getLayoutResId(): Int =
        if (CloudSdk.instance.driveType == LDDriveType.LD_YUN_APP)
            R.layout.drive_frag_cloud_disk_ld_yun
        else R.layout.drive_frag_cloud_disk

    /**
     * updateCheckBox runs here so the select-all icon starts in the unselected image before any
     * data arrives.
     */
    override fun initViews() {
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@CloudDiskFragment.adapter
        }
        updateCheckBox()
    }

    /**
     * cloudDisk must be read before loadFileList, because the fetch callback passes it to filter
     * as the filter code.
     */
    override fun loadData() {
        deviceInfo =
            arguments?.getParcelable("skip_cloud_disk_device_info")
        sdkVersion =
            arguments?.getInt("skip_cloud_disk_android_sdk_version", NO_VALUE) ?: NO_VALUE
        adapter.sdkVersion = sdkVersion
        arguments?.getSerializable("key_cloud_disk_show_type")?.also {
            if (it is CloudDiskShowType) {
                showType = it
            }
            adapter.setShowType(showType)
            // Delete mode: item taps toggle selection and the bottom bar with select-all and
            // confirm is shown.
            if (showType == CloudDiskShowType.DELETE_CLOUD_DISK) {
                checkBox?.tag = normalTag
                adapter.setOnItemClickListener { adapter, view, position ->
                    this.adapter.toggleCheck(position)
                    updateSelectAll()
                }
                checkLine?.setOnClickListener {
                    // The new state is the inverse of the current tag; updateSelectAll afterwards
                    // derives the tag again from the adapter's actual checked count.
                    val check = !isAllSelected()
                    updateCheckBox()
                    adapter.setAllChecked(check)
                    updateSelectAll()
                }
                confirmButton?.let {
                    it.helper?.let { helper ->
                        helper.setBackgroundColorNormalArray(resources.getIntArray(if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) R.array.drive_xd_btn_start_to_end else R.array.drive_ld_normal_btn_start_to_end))
                        helper.setBackgroundColorSelectedArray(resources.getIntArray(if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) R.array.drive_xd_btn_start_to_end else R.array.drive_ld_select_btn_start_to_end))
                        helper.setTextColorNormal(
                            ContextCompat.getColor(
                                PrilaLor.getAppContext(),
                                if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.black
                            )
                        )
                    }

                }
                // Nothing is deleted until the user confirms in showDeleteConfirm; an empty
                // selection only shows a toast.
                confirmButton?.setOnClickListener {
                    val selectedData = adapter.getCheckedRecords()
                    if (selectedData.isEmpty()) {
                        ToastUtil.show(getString(R.string.drive_toast_choice_one))
                    } else {
                        showDeleteConfirm(selectedData)
                    }
                }
            }
            if (showType == CloudDiskShowType.SHOW_CLOUD_DISK) {
                adapter.setOnItemClickListener { _, _, position ->
                    onItemAction(deviceInfo, position)
                }
            }
        }
        // The selection bar is hidden only in show mode, going by the adapter's show type rather
        // than this field.
        selectLayout?.visibility =
            if (adapter.getShowType() == CloudDiskShowType.SHOW_CLOUD_DISK) View.GONE else View.VISIBLE
        arguments?.also {
            cloudDisk = it.getInt("key_cloud_disk")
        }
        val tabPosition = arguments?.getInt("skip_cloud_disk_tab_position") ?: NO_VALUE
        // Only the tab at position 0 shows the loading indicator; the fetch callback dismisses it
        // either way.
        if (tabPosition == 0) {
            showLoading()
        }
        loadFileList()
    }

    /**
     * btState decides the action: 1 or 4 go down the install or push path, 3 or 5 open the device
     * and close the activity, and any other value, such as 2 set while installing, is ignored.
     * Out-of-range positions and records without a path return early.
     */
    private fun onItemAction(deviceInfo: CloudDiskDeviceInfo?, position: Int) {
        val data = adapter.data
        if (data.size <= position) return
        val mineFileRecord = data[position]
        val path = mineFileRecord.path ?: return
        val btState = mineFileRecord.btState
        when {
            (btState == 1 || btState == 4) -> {
                if (mineFileRecord.fileType != 1
                    && mineFileRecord.fileType != 4
                    && mineFileRecord !in pendingRecords
                ) {
                    // Records that are neither type 1 nor type 4 are queued here, each once. This
                    // queue is what onUploadFiles receives when a later push reports state 3.
                    pendingRecords.add(mineFileRecord)
                }
                // Status 2 is set by checkFilesExist when the file is not found, so such records
                // only show an error.
                if (mineFileRecord.status == 2) {
                    showErrorDialog(getString(R.string.drive_exception_dialog_tip))
                } else {
                    val error = mineFileRecord.forbidInstallError
                    when {
                        !error.isNullOrEmpty() -> {
                            showErrorDialog(error)
                        }
                        "1" == FileUtils2.getFileExtension(path) -> {
                            showPushDialog(mineFileRecord)
                        }
                        else -> {
                            sendInstallRequest(mineFileRecord)
                        }
                    }
                }
            }
            (btState == 3 || btState == 5) -> {
                // Opening the device is only done from a BaseActivity host, which is then finished
                // with no transition animation.
                if (activity !is BaseActivity) return
                activity?.also { activity ->
                    CloudSdk.instance.callback?.onOpenDevice(activity, deviceInfo)
                    activity.finish()
                    activity.overridePendingTransition(0, 0)
                }
            }
            else -> return
        }
    }

    private fun showPushDialog(mineFileRecord: MineFileRecord) {
        val dialog = SelectDialog()
        dialog.setTitle(getString(R.string.drive_tip))
        dialog.setLeftText(getString(R.string.drive_cancel))
        dialog.setContent(getString(R.string.drive_upload_end_one_file_tip))
        dialog.setRightText(getString(R.string.drive_continue))
        dialog.setRightClickListener {
            sendInstallRequest(mineFileRecord)
        }
        dialog.setLeftClickListener { dialog.dismissSafely() }
        dialog.show(childFragmentManager, javaClass.simpleName)
    }

    /**
     * Installable here means fileType 1 or 4, which only changes the log prefix. The posted event
     * comes back to subscribeCancelEvent, where changeStateIsInstalling marks the matching row as
     * installing.
     */
    private fun sendInstallRequest(mineFileRecord: MineFileRecord) {
        val isInstallble =
            mineFileRecord.fileType == 1 || mineFileRecord.fileType == 4
        CloudSdk.instance.callback?.onOpenFile(
            activity,
            deviceInfo,
            mineFileRecord,
        )
        Logger2.debug("${if (isInstallble) "安装中:" else "推送中:"}${mineFileRecord.path!!}")
        EventBus.getInstance()
            .post("event_push_INSTALLING", mineFileRecord)
    }

    /**
     * Returns null for a null list. Matching is by lowercased file extension; FILTER_NONE and, for
     * the LD_CLOUD drive type, FILTER_APP also ask whether the record's package is installed on
     * this device.
     */
    fun filter(type: Int, list: List<MineFileRecord>?): List<MineFileRecord>? {
        list ?: return null
        return list.filter { mineFileRecord ->
            val filePath = mineFileRecord.path
            val suffix = FileUtils2.getFileExtension(filePath)
            when (type) {
                FILTER_NONE -> {
                    suffix.lowercase() in CloudDiskConstants.APK_EXTENSIONS && AppUtils.isAppInstalled(context, mineFileRecord.packageName)
                }
                FILTER_APP -> {
                    when (CloudSdk.instance.driveType) {
                        LDDriveType.LD_CLOUD -> {
                            (suffix.lowercase() in CloudDiskConstants.APK_EXTENSIONS) && !AppUtils.isAppInstalled(
                                context,
                                mineFileRecord.packageName
                            )
                        }
                        else -> {
                            suffix.lowercase() in CloudDiskConstants.APK_EXTENSIONS
                        }
                    }
                }
                FILTER_INSTALLABLE -> {
                    suffix.lowercase() in CloudDiskConstants.IMAGE_EXTENSIONS
                }
                FILTER_OTHER -> {
                    when {
                        suffix.lowercase() in CloudDiskConstants.APK_EXTENSIONS -> {
                            false
                        }
                        suffix.lowercase() in CloudDiskConstants.IMAGE_EXTENSIONS -> {
                            false
                        }
                        else -> {
                            true
                        }
                    }
                }
                else -> {
                    true
                }
            }
        }.map {
            // Records are changed in place: under FILTER_NONE fileType is forced to 1 without fix,
            // so btState is left as fetched; every other code runs fix, which resets btState to 1
            // and may remap fileType.
            val newType = when (type) {
                FILTER_NONE -> {
                    1
                }
                else -> {
                    it.apply {
                        fix()
                    }.fileType
                }
            }
            it.apply {
                this.fileType = newType
            }
        }
    }

    /**
     * Only fileType 3 is remapped, and the checks run in order so the last one that matches wins;
     * a record for which both isApk and isOtherPackage hold ends as 5, not 1. btState becomes 1
     * whatever the type.
     */
    private fun MineFileRecord.fix() {
        this.apply {
            if (fileType == 3) {
                if (isApk()) {
                    fileType = 1
                }
                if (isXapk()) {
                    fileType = 4
                }
                if (isZipArchive()) {
                    fileType = 2
                }
                if (isOtherPackage()) {
                    fileType = 5
                }
            }
            btState = 1
        }
    }

    /**
     * Marks only the first record whose path is contained in the event record's path and is not
     * already in state 2; records without a path are skipped, and the early return stops after one
     * update.
     */
    private fun changeStateIsInstalling(mineFileRecord: MineFileRecord) {
        mineFileRecord.apply {
            if (this.path.isNullOrEmpty()) {
                return@apply
            }
            for ((index, record) in adapter.data.withIndex()) {
                if (this.path.contains(record.path ?: continue) && record.btState != 2) {
                    record.btState = 2
                    adapter.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * Runs on the UI thread and gives up if the fragment is no longer attached. Every record whose
     * path contains fileName gets the new state, so one event can update several rows, each with
     * its own toast.
     */
    private fun notifyPushStatus(state: Int, fileName: String, msg: String) {
        activity?.runOnUiThread {
            if (!isAdded || isDetached) return@runOnUiThread
            val data = adapter.data
            if (data.isEmpty()) return@runOnUiThread
            for (mineFileRecord in data) {
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(mineFileRecord.path) || mineFileRecord.path?.contains(
                        fileName
                    ) != true
                ) {
                    continue
                }
                mineFileRecord.btState = state
                adapter.notifyDataSetChanged()
                // Records that are not type 1 or 4 and have no package name, or one containing
                // "other", are treated as pushed files; the rest get install-result messages.
                if (mineFileRecord.fileType != 1 && mineFileRecord.fileType != 4 && (TextUtils.isEmpty(
                        mineFileRecord.packageName
                    ) || mineFileRecord.packageName!!.contains("other"))
                ) {
                    // On a successful push the queued records are handed to the device callback as
                    // a copy, and the queue is cleared so the next success starts empty.
                    if (deviceInfo != null && state == 3) {
                        CloudSdk.instance.callback?.onUploadFiles(
                            deviceInfo!!.deviceId.toString(),
                            fileName,
                            pendingRecords.toList(),
                            deviceInfo!!
                        )
                        pendingRecords.clear()
                    }
                    if (state == 5) {
                        ToastUtil.show(getString(R.string.drive_push_time_out_back_cloud_phone))
                    } else {
                        ToastUtil.show(
                            "${mineFileRecord.fileName ?: mineFileRecord.md5}${
                                when (state) {
                                    3 -> getString(R.string.drive_push_success)
                                    else -> "${getString(R.string.drive_push_failed)}:${msg}"
                                }
                            }"
                        )
                    }
                } else {
                    ToastUtil.show(
                        when (state) {
                            3 -> "${mineFileRecord.appName}${getString(R.string.drive_install_success)}"
                            else -> InstallErrorMessages.getInstallErrorMessage(
                                context,
                                if (state == 5) "-2" else msg
                            )
                        }
                    )
                }
            }
        }
    }

    private fun showErrorDialog(msg: String) {
        val errorDialog = SelectDialog(false, true)
        errorDialog.setTitle(getString(R.string.drive_tip))
        errorDialog.setContent(msg)
        errorDialog.setRightText(getString(R.string.drive_ok))
        errorDialog.setRightClickListener { errorDialog.dismissSafely() }
        errorDialog.show(childFragmentManager, javaClass.simpleName)
    }

    /**
     * Loading is shown before deleteRecords and is dismissed by the reload that follows a
     * successful delete.
     */
    private fun showDeleteConfirm(records: List<MineFileRecord>) {
        val dialog = SelectDialog(true, true)
        dialog.setTitle(getString(R.string.drive_tip))
        dialog.setLeftText(getString(R.string.drive_cancel))
        dialog.setContent(getString(R.string.drive_upload_delete_file_confirm))
        dialog.setRightText(getString(R.string.drive_confirm))
        dialog.setRightClickListener {
            showLoading()
            deleteRecords(records)
        }
        dialog.show(childFragmentManager, javaClass.simpleName)
    }

    /**
     * An empty or null error message counts as success; a failed delete only shows the message, so
     * the loading indicator stays up.
     */
    private fun deleteRecords(records: List<MineFileRecord>) {
        ObsTokenCache.getInstance().fetchFile(listToString(records),
            LDErrorCallback<Any> { _, e ->
                if (e?.message.isNullOrEmpty()) {
                    showDeleteSuccess()
                } else {
                    ToastUtil.show(e?.message)
                }
            }
        )
    }

    /**
     * Joins record ids with commas and then drops the trailing one: ids 7 and 9 give "7,9," and
     * then "7,9". An empty or null list gives "".
     */
    private fun listToString(recordList: List<MineFileRecord>?): String {
        if (recordList.isNullOrEmpty()) {
            return ""
        }
        return StringBuilder().run {
            recordList.forEach {
                append(it.id)
                append(",")
            }
            toString()
        }.run {
            if (isEmpty()) "" else substring(0, lastIndex)
        }
    }

    private fun loadFileList() {
        // The callback runs even on error; a null bean then gives a null list, which leaves the
        // adapter showing the empty view.
        ObsTokenCache.getInstance().fetchMineFile(0,
            LDErrorCallback<MineFileBean> { mineFileBean, e ->
                adapter.setEmptyView(R.layout.drive_item_empty_cloud_disk)
                adapter.setList(filter(cloudDisk, mineFileBean?.records))
                dismissLoading()
                updateSelectAll()
                checkFilesExist()
            }
        )
    }

    /**
     * Checks run asynchronously for each record that has a path and is not already status 2;
     * results are only applied if the activity still exists, and a missing file is marked status
     * 2, reported through fetchByPath with its md5 and redrawn.
     */
    private fun checkFilesExist() {
        adapter.data.forEach { record ->
            val path = record.path
            if (path == null ||
                (record.status != null && record.status == 2)
            ) return@forEach
            FileExistenceChecker.getInstance().check(path) { exist ->
                activity?.runOnUiThread {
                    if (!exist) {
                        record.status = 2
                        ObsTokenCache.getInstance().fetchByPath(record.md5)
                        Logger2.debug(":不存在:${Thread.currentThread().name}")
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Other listeners are told through the bus before the list is fetched again, so the view drops
     * the deleted rows.
     */
    private fun showDeleteSuccess() {
        EventBus.getInstance().post("event_delete_files", 0)
        ToastUtil.show(getString(R.string.drive_toast_delete_succeed))
        loadFileList()
    }

    override fun subscribeCancelEvent() {
        super.subscribeCancelEvent()
        // Upload refreshes only reload the list in show mode, while clearing the upload query
        // reloads it in either mode.
        addDisposable(
            EventBus.observe("event_refresh_upload")
                .onEvent {
                    if (isAdded && !isDetached && showType == CloudDiskShowType.SHOW_CLOUD_DISK) {
                        loadFileList()
                    }
                }
                .subscribe()
        )
        addDisposable(
            EventBus.observe("event_clear_upload_query")
                .onEvent {
                    if (isAdded && !isDetached) {
                        loadFileList()
                    }
                }
                .subscribe()
        )
        addDisposable(
            EventBus.observe("event_notify_push")
                .onEvent {
                    // Push results are mapped to btState values: code 0 gives 3 (success), -2
                    // gives 5 (timeout) and any other code gives 4 (failure); the bean's url is
                    // used as the file name to match.
                    if (deviceInfo == null || !isAdded || isDetached || it !is NotifyPushBean) return@onEvent
                    val btState: Int = when (it.code) {
                        0 -> {
                            3
                        }
                        -2 -> {
                            5
                        }
                        else -> {
                            4
                        }
                    }
                    notifyPushStatus(btState, it.url ?: "", it.msg ?: "")
                }
                .subscribe()
        )
        addDisposable(
            EventBus.observe("event_push_INSTALLING")
                .onEvent {
                    // Only a visible fragment reacts, so of several tabs on the same bus only the
                    // one on screen marks its row.
                    if (deviceInfo == null || !isAdded || !isVisible) return@onEvent
                    if (it is MineFileRecord) {
                        changeStateIsInstalling(it)
                    }
                }
                .subscribe()
        )
    }

    /**
     * The tag is set to checked only when at least one record is selected and all are, so an empty
     * list never counts as all selected; for example, 3 of 3 selected shows the label with "(3)"
     * and the checked icon, and 0 shows the plain label.
     */
    private fun updateSelectAll() {
        val numPositive = adapter.getCheckedRecords().size
        val numAll = adapter.data.size
        checkBox?.apply {
            tag = if ((numPositive > 0 && numPositive == numAll)) checkedTag else normalTag
        }
        checkNumText?.text = "${getString(R.string.drive_select_all)} ($numPositive)"
        if (numPositive == 0) {
            checkNumText?.text = getString(R.string.drive_select_all)
        }
        updateCheckBox()
    }

    /**
     * The checked image depends on drive type, and LD_XD_CLOUD and LD_CLOUD each have their own;
     * the unchecked image is shared.
     */
    private fun updateCheckBox() {
        checkBox?.apply {
            setImageResource(if (isAllSelected()) {
                when (CloudSdk.instance.driveType) {
                    LDDriveType.LD_XD_CLOUD -> {
                        R.drawable.radio_sel_xd
                    }
                    LDDriveType.LD_CLOUD -> {
                        R.drawable.radio_sel_cloud
                    }
                    else -> {
                        R.drawable.radio_sel_yun_app
                    }
                }
            } else {
                R.drawable.radio_nor_common
            })
        }
    }

    /**
     * Reads the state from the view tag, so it is false when the check box view is absent.
     */
    private fun isAllSelected(): Boolean {
        return checkedTag == checkBox?.tag
    }

    /**
     * The shared ObsTokenCache instance is disposed before the base class tears down.
     */
    override fun onDestroy() {
        ObsTokenCache.getInstance().dispose()
        super.onDestroy()
    }
}

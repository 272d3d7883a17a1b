/*
 * Shows the upload transmission list and keeps it in step with the background uploader. Files from
 * the launch intent are queued with UploadFilesWorker, and the adapter is first filled from the
 * worker's sorted uploads. The adapter is then updated from the progress of the running unique
 * work and from EventBus success, failure and clear events. Once nothing remains and the
 * notification guide dialog is not showing, the page closes; for LD_XD_CLOUD it brings
 * CloudDiskActivity forward instead. viewModel.active records that an upload progressed or
 * succeeded, so onDestroy can ask other screens to refresh.
 */
package com.ld.cloud.sdk.drive.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.bus.EventBus
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.yunphone.bean.UploadFileCallBackBean
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileStatus
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.JsonUtils
import com.ld.cloud.sdk.base.util.PrefsUtils
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.adapter.TransmitFileAdapter
import com.ld.cloud.sdk.drive.base.BaseActivity
import com.ld.cloud.sdk.drive.utils.AppSettingsNavigator
import com.ld.cloud.sdk.drive.view.SelectDialog
import com.ld.cloud.sdk.drive.viewmodel.UploadSelectionViewModel
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker

class TransmissionActivity : BaseActivity() {

    companion object {
        /**
         * Exposed as a plain static field so Java callers and TransmissionNotificationActivity can
         * reach the single Launcher directly.
         */
        @JvmField
        val launcher = Launcher()

        @JvmStatic
        fun start(activity: Activity?, files: ArrayList<UploadFileInfo>?) = launcher.start(activity, files)
    }

    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }

    private val rvTransmission by lazy { findViewById<RecyclerView>(R.id.rv_transmission) }

    /**
     * 传输任务列表适配器。
     */
    private val transmitAdapter by lazy { TransmitFileAdapter(null) }

    /**
     * Created straight from NewInstanceFactory rather than through the activity's ViewModelStore,
     * so files and active start fresh for every activity instance, including after a configuration
     * change.
     */
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(UploadSelectionViewModel::class.java)
    }

    /**
     * 通知权限引导弹窗是否正在展示，展示期间不自动关闭页面。
     */
    private var notificationDialogShowing = false

    override fun getLayoutResId(): Int {
        return R.layout.drive_transmission
    }

    override fun initData() {

        ivBack.setOnClickListener { finish() }
        // A missing extra leaves viewModel.files unchanged.
        intent?.getParcelableArrayListExtra<UploadFileInfo>("key_transmission")
            ?.let { viewModel.files = it }
        rvTransmission.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTransmission.adapter = transmitAdapter
        transmitAdapter.setEmptyView(R.layout.drive_item_empty_common)

        // The screen stays on only while this window exists; the flag goes away with it.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initListeners() {
        // The event payload is ignored; only the dialog flag decides whether the page closes.
        addDisposable(EventBus.on("event_clear_upload_query").onEvent { clear ->
            if (!notificationDialogShowing) {
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) {
                    navigateToCloudDisk()
                } else {
                    finish()
                }
            }
        }.register())

        addDisposable(EventBus.on("event_upload_file_success").onEvent { event ->
            val record = event as? UploadFileInfo ?: return@onEvent
            transmitAdapter.removeItemInfo(record)
            viewModel.active = true
            // Returns the uploads still queued, so an empty result means this was the last one.
            val remaining = UploadFilesWorker.removeUploadFile(this, record)
            // While the notification guide dialog is showing, the page stays open.
            if (remaining.isEmpty() && !notificationDialogShowing) {
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) {
                    navigateToCloudDisk()
                } else {
                    finish()
                }
            }
        }.register())

        // Same flow as the success event, except viewModel.active is not set, so a failure alone
        // does not trigger the refresh in onDestroy.
        addDisposable(EventBus.on("event_upload_file_failed").onEvent {
            val record = it as? UploadFileInfo ?: return@onEvent
            transmitAdapter.removeItem(record)
            val remaining = UploadFilesWorker.removeUploadFile(this, record)
            if (remaining.isEmpty() && !notificationDialogShowing) {
                if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) {
                    navigateToCloudDisk()
                } else {
                    finish()
                }
            }
        }.register())
    }

    /**
     * 跳转到云盘列表页，已存在的页面会被移到前台。
     */
    private fun navigateToCloudDisk() {
        val intent = Intent(this, CloudDiskActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        // Closing this page keeps it off the back stack behind the cloud disk list.
        finish()
    }

    override fun initViews() {
        // Reads the same extra as initData so that viewModel.files is set before loadUploadData
        // enqueues it.
        intent.getParcelableArrayListExtra<UploadFileInfo>("key_transmission")
            ?.let { viewModel.files = it }
        loadUploadData()
        checkNotificationPermission()
    }

    /**
     * 检查通知权限，必要时展示引导弹窗。
     */
    private fun checkNotificationPermission() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return
        }
        val guideKey = "guide_notification_permission"
        // The guide is offered at most once per stored preferences; the flag is written right
        // after showing, whichever button the user then picks.
        val alreadyGuided = PrefsUtils.getPrefs(PrilaLor.getAppContext()).getBoolean(guideKey, false)
        if (!alreadyGuided) {
            showNotificationGuideDialog()
            PrefsUtils.getPrefs(PrilaLor.getAppContext()).putBoolean(guideKey, true)
        }
    }

    /**
     * 弹出通知权限引导弹窗。
     */
    private fun showNotificationGuideDialog() {
        val dialog = SelectDialog()
        dialog.setTitle(getString(R.string.drive_authorization_application))
        // Only LD_YUN_APP gets the extra hint and its own content text.
        if (CloudSdk.getInstance().driveType == LDDriveType.LD_YUN_APP) {
            dialog.setHint(getString(R.string.drive_notification_permission_hint))
            dialog.setContent(getString(R.string.drive_notification_permission_ld_yun))
        } else {
            dialog.setContent(getString(R.string.drive_notification_permission))
        }
        dialog.setLeftText(getString(R.string.drive_talk_about_it_later))
        dialog.setRightText(getString(R.string.drive_confirm))
        dialog.setRightClickListener {
            requestNotificationPermission()
        }
        // Clears the flag however the dialog goes away, which lets later upload events close the
        // page again.
        dialog.setDestroyCallback { notificationDialogShowing = false }
        dialog.setLeftClickListener { it ->
            dialog.dismissSafely()
        }
        // Set before show so that an event arriving while the dialog opens cannot finish the
        // activity.
        notificationDialogShowing = true
        dialog.show(supportFragmentManager, javaClass.simpleName)
    }

    /**
     * 请求通知权限，兼容 Android 13 及以上版本。
     */
    private fun requestNotificationPermission() {
        // The choice follows the app's target SDK, not the device's OS version: only targets of
        // API 33 or higher request POST_NOTIFICATIONS.
        val permission = if (application.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            "android.permission.POST_NOTIFICATIONS"
        } else {
            "android.permission.NOTIFICATION_SERVICE"
        }
        XXPermissions.with(this).permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // On a partial grant, the app settings page is opened so the user can finish
                    // enabling notifications.
                    if (!allGranted) {
                        AppSettingsNavigator.openAppSettings(this@TransmissionActivity)
                    }
                }

                // A denial gets no feedback, and the guide will not be shown again.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {

                }
            })
    }

    /**
     * First enqueues the intent's files, then fills the list from the worker's queue, and then
     * observes the unique work named tag_upload_files_worker for live progress.
     */
    private fun loadUploadData() {
        // Ensure the queue is populated with the latest requests from intent (if any)
        UploadFilesWorker.enqueueUploads(this, viewModel.files)
        // Prefill sorted items so the UI shows immediate progress, then update as work emits
        transmitAdapter.setList(UploadFilesWorker.getSortedUploads(this))

        // Observe the unique work that runs the uploader.
        WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData("tag_upload_files_worker")
            .observe(this) { workInfos ->

                // iterate and handle only RUNNING work infos
                for (workInfo in workInfos) {
                    // Only a running WorkInfo carries progress data; enqueued or finished entries
                    // are skipped.
                    if (workInfo?.state != WorkInfo.State.RUNNING) continue
                    // malformed progress is ignored
                    runCatching {
                        // Any failure here, such as a missing key or invalid JSON, is swallowed by
                        // runCatching, and that update is dropped.
                        val progressJson =
                            workInfo.progress.getString("argument_progress")
                        val callback = JsonUtils.fromJson<UploadFileCallBackBean>(
                            progressJson,
                            UploadFileCallBackBean::class.java
                        )
                        callback?.let {
                            handleUploadCallback(it)
                        }
                    }
                }
            }
    }

    /**
     * Worker回调事件监听
     */
    private fun handleUploadCallback(callbackBean: UploadFileCallBackBean) {
        // In UPLOADING state, a progress of 100 means the file is done. For example, 40 calls
        // updateProgress(tags, 40), while 100 removes the row found by the path in tags.
        if (callbackBean.mUploadFileStatus == UploadFileStatus.UPLOADING) {
            val currentProgress = callbackBean.currentProgress
            if (currentProgress == 100) {
                // 上传成功回调
                transmitAdapter.removeItemByPath(callbackBean.tags)
                viewModel.active = true
            } else {
                transmitAdapter.updateProgress(callbackBean.tags, currentProgress)
                viewModel.active = true
            }
        } else {
            // Any other status ends the row. A null errorMessage uses removeItemInfo, and an error
            // uses removeItem.
            if (callbackBean.errorMessage == null) {
                transmitAdapter.removeItemInfo(callbackBean.mUploadFileInfo)
            } else {
                transmitAdapter.removeItem(callbackBean.mUploadFileInfo)
                // This storage error code means the request time was too far from the server time,
                // so the user is pointed at the device clock.
                if (callbackBean.errorMessage == "RequestTimeTooSkewed") {
                    ToastUtil.show("Please check if the local time is correct")
                }
            }
        }
    }

    override fun onDestroy() {
        // The refresh event is posted before super.onDestroy, and only if some upload progressed
        // or succeeded during this visit.
        if (viewModel.active) {
            EventBus.getInstance().post("event_refresh_upload", 0)
        }
        super.onDestroy()
    }

    /**
     * The internal constructor keeps instances inside this module; the companion object holds the
     * one that is used.
     */
    class Launcher internal constructor() {
        fun start(activity: Activity?, files: ArrayList<UploadFileInfo>?) {
            // A null activity makes the call a no-op.
            activity?.let {
                val intent = Intent(it, TransmissionActivity::class.java)
                // A null list is still put as the extra, so the page opens showing only uploads
                // already queued in the worker.
                intent.putExtra("key_transmission", files)
                it.startActivity(intent)
            }
        }
    }
}

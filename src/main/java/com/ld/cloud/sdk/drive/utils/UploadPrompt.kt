/*
 * Offers to resume pending file uploads. With a network available, it fetches the list
 * UploadFilesWorker still holds, cancels that worker's work, and shows a confirm dialog. The
 * right-hand button dismisses the dialog and enqueues the same list again. Only that button is
 * wired to enqueue.
 */
package com.ld.cloud.sdk.drive.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.util.LDNetworkUtils
import com.ld.cloud.sdk.base.util.ResourceUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.view.SelectDialog
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker

/**
 * 上传提示
 */
object UploadPrompt {

    @JvmStatic
    fun promptUploadIfNeeded(context: Context, fragmentManager: FragmentManager) {
        // 检查是否有网络
        if (!LDNetworkUtils.isNetworkAvailable(context)) {
            // When offline, pending uploads are left untouched and no dialog appears.
            return
        }
        val uploadFileInfoList = UploadFilesWorker.getPendingUploads(context)
        // A null or empty list cancels nothing and shows no dialog.
        if (uploadFileInfoList?.isNotEmpty() == true) {
            // Cancelling before asking stops the work from running while the user decides.
            // Confirming re-enqueues it as new work.
            UploadFilesWorker.cancelAll(context)
            showUploadDialog(context, fragmentManager, uploadFileInfoList)
        }
    }

    private fun showUploadDialog(
        context: Context,
        fragmentManager: FragmentManager,
        uploadFileInfoList: List<UploadFileInfo>
    ) {
        val selectDialog = SelectDialog(true, true)
        selectDialog.setEnabledFlag(false)
        selectDialog.setTitle(ResourceUtil.string(context, R.string.drive_tip))
        selectDialog.setContent(ResourceUtil.string(context, R.string.drive_check_mobile_hint))
        selectDialog.setRightText(ResourceUtil.string(context, R.string.drive_continue_uploading))
        selectDialog.setLeftText(ResourceUtil.string(context, R.string.drive_cancel))
        selectDialog.setRightClickListener { onConfirmUpload(selectDialog, context, uploadFileInfoList, it) }
        // The app name string serves as the fragment tag.
        selectDialog.show(fragmentManager, ResourceUtil.string(context, R.string.drive_app_name))
    }

    private fun onConfirmUpload(
        selectDialog: SelectDialog,
        context: Context,
        uploadFileInfoList: List<UploadFileInfo>,
        view: View
    ) {
        selectDialog.dismissSafely()
        UploadFilesWorker.enqueueUploads(context, uploadFileInfoList)
    }
}

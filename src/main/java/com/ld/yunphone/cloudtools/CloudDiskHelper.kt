/*
 * Configures the cloud-disk SDK with the current session's user id and token, and launches its
 * drive activity, optionally passing a selected device. A private listener, registered during
 * init, receives SDK callbacks: logout, opening a device screen, pushing a chosen file to a device
 * over its IP and access port, opening helper pages inside CommonActivity, and forwarding logs and
 * upload requests. Push results flow through PushApkCallback or PushFileCallback, which post an
 * event and report back to the SDK. openCloudDisk calls prepareSdk first, so the config exists and
 * the SDK instance carries current credentials before the activity starts.
 */
package com.ld.yunphone.cloudtools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.ld.cloud.sdk.base.LDConfig
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo
import com.ld.cloud.sdk.base.bean.LDPermission
import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.internal.CloudDiskCallback
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.drive.activity.CloudDiskActivity
import com.ld.cloudsdk.callback.RequestCallback
import com.ld.projectcore.AdbRequestName
import com.ld.projectcore.base.application.BaseApplication
import com.ld.projectcore.base.view.CommonActivity
import com.ld.projectcore.bean.LdCallBackBean
import com.ld.projectcore.event.EventBus
import com.ld.projectcore.login.UserSession
import com.ld.projectcore.router.RouteNavigator
import com.ld.projectcore.utils.LogUtils
import com.ld.projectcore.utils.ToastHelper
import com.ld.yunphone.R
import com.ld.yunphone.activity.YunPhoneActivity
import com.ld.yunphone.service.HWFactory
import com.ld.yunphone.utils.AdbPushUtils
import java.io.Serializable

class CloudDiskHelper {

    companion object {
        private const val logTag = "CloudDiskHelper"

        @JvmStatic
        fun init() {
            // Credentials are read at call time; later session changes reach the SDK only through
            // prepareSdk, which rewrites them on the instance.
            val userId = UserSession.instance.userId
            val token = UserSession.instance.token
            val config = LDConfig.Builder()
                .userId(userId)
                .token(token)
                .appType(0)
                .appId(-3)
                .driveType(LDDriveType.LD_YUN_APP)
                .logo(R.mipmap.logo)
                .callback(CloudDiskListener())
                .build()
            // prepareSdk checks CloudSdk.config to decide whether init must run, so this is what
            // marks the SDK as configured.
            CloudSdk.setConfig(config)
        }

        /**
         * Does nothing when activity is null; without device info the drive activity starts with
         * no preselected device.
         */
        @JvmStatic
        fun openCloudDisk(activity: Activity?, deviceInfo: CloudDiskDeviceInfo?) {
            activity?.let {
                prepareSdk()
                val intent = Intent(activity, CloudDiskActivity::class.java)
                deviceInfo?.let {
                    // The casts pick the Parcelable and Serializable overloads of putExtra, so the
                    // receiving activity must read these keys with the matching getters.
                    intent.putExtra("skip_cloud_disk_device_info", deviceInfo as Parcelable)
                    intent.putExtra("skip_cloud_disk_android_sdk_version", deviceInfo.osSdkVersion as Serializable?)
                }
                activity.startActivity(intent)
            }
        }

        /**
         * init runs only when no config exists yet, but user id and token are copied onto the
         * instance on every call, so a re-login is picked up without rebuilding the config.
         */
        private fun prepareSdk() {
            if (CloudSdk.config == null) {
                init()
            }
            CloudSdk.getInstance().apply {
                userId = UserSession.instance.userId
                token = UserSession.instance.token
            }
        }

        private class CloudDiskListener : CloudDiskCallback {
            /**
             * 退出登录之后
             */
            override fun onLogout() {
                // Logs out using the application context, so it does not depend on any activity
                // still being alive.
                UserSession.instance.logout(BaseApplication.getsInstance())
            }

            /**
             * 打开设备
             */
            override fun onOpenDevice(activity: Activity, deviceInfo: CloudDiskDeviceInfo?) {
                deviceInfo?.let {
                    // Nothing is launched when deviceInfo is null; the !! on osSdkVersion throws
                    // NullPointerException if the SDK supplies a device without it.
                    YunPhoneActivity.launch(
                        activity, deviceInfo.phoneId, deviceInfo.deviceId, deviceInfo.ip, deviceInfo.accessPort,
                        2, 0, deviceInfo.cardType, deviceInfo.note, deviceInfo.alias,
                        deviceInfo.deviceId, deviceInfo.enterGroupId, deviceInfo.useStatus, true,
                        deviceInfo.endTime, deviceInfo.osSdkVersion!!
                    )
                }
            }

            /**
             * 打开文件
             */
            override fun onOpenFile(activity: Activity?, deviceInfo: CloudDiskDeviceInfo?, mineFileRecord: MineFileRecord) {
                LogUtils.log("pushFile", mineFileRecord.path.toString())
                deviceInfo?.let {
                    // File types 1 and 4 go through pushAPK2Yun; every other type goes through
                    // pushFile2Yun.
                    val option = mineFileRecord.fileType == 1 || mineFileRecord.fileType == 4
                    // These returns leave onOpenFile entirely, so nothing is pushed and no result
                    // callback fires; the device-picker branch is also skipped because deviceInfo
                    // was non-null.
                    if (TextUtils.isEmpty(deviceInfo.ip)) {
                        LogUtils.log(logTag, "${deviceInfo.deviceId} ip empty")
                        return
                    }
                    if (TextUtils.isEmpty(deviceInfo.accessPort)) {
                        LogUtils.log(logTag, "${deviceInfo.deviceId} port empty")
                        return
                    }
                    // toInt throws NumberFormatException for a non-numeric port; for example
                    // "5555" becomes 5555.
                    val port = deviceInfo.accessPort!!.toInt()
                    if (option) {
                        // Argument order differs between the two calls: pushAPK2Yun takes the path
                        // before ip and port, pushFile2Yun takes it last.
                        HWFactory.pushAPK2Yun(deviceInfo.deviceId, mineFileRecord.path, deviceInfo.ip, port,
                            PushApkCallback(deviceInfo, mineFileRecord)
                        )
                    } else {
                        HWFactory.pushFile2Yun(deviceInfo.deviceId, deviceInfo.ip, port, mineFileRecord.path,
                            PushFileCallback(deviceInfo, mineFileRecord)
                        )
                    }
                } ?: run {
                    // With no target device, the record is handed to the push-phone fragment under
                    // the key "mineFileRecord" so the user can pick a device there.
                    val bundle = Bundle().apply {
                        putParcelable("mineFileRecord", mineFileRecord)
                    }
                    openCommonFragment(activity,
                        "选择设备",
                        RouteNavigator.getPushPhoneFragment().javaClass.name,
                        bundle)
                }
            }

            /**
             * The title and path supplied by the SDK are not used; the page title and URL are
             * fixed here.
             */
            override fun onOpenWebPage(activity: Activity, title: String, path: String) {
                val bundle = Bundle().apply {
                    putString("url", "https://www.cloudphone.example/cloud/pan-privacy-regulations.html")
                }
                openCommonFragment(activity,
                    "云盘安全使用条款",
                    RouteNavigator.getWelfareWebFragment().javaClass.name,
                    bundle)
            }

            /**
             * Both permission callbacks only delegate to the interface's default behaviour.
             */
            override fun onRequestPermission(permission: LDPermission) {
                super.onRequestPermission(permission)
            }

            override fun onRevokePermission(permission: LDPermission) {
                super.onRevokePermission(permission)
            }

            /**
             * Shows the SDK's message as a toast and does not log the user out.
             */
            override fun onSessionExpired(message: String?) {
                ToastHelper.showToast(message)
            }

            override fun onLog(logTag: String, message: String) {
                LogUtils.log(logTag, message)
            }

            override fun onUploadFiles(deviceId: String, adbPath: String, files: List<MineFileRecord>?, deviceInfo: CloudDiskDeviceInfo) {
                // The target comes from deviceInfo rather than the deviceId argument, and ip and
                // port are passed on as strings without the empty checks used in onOpenFile.
                AdbPushUtils.pushFiles(deviceInfo.deviceId.toString(), deviceInfo.ip, deviceInfo.accessPort, adbPath, files)
            }
        }

        /**
         * Extra keys, including the spelling "commonFragmetnArguments", must match what
         * CommonActivity reads; the result comes back with request code 0, and a null activity
         * makes this a no-op.
         */
        fun openCommonFragment(activity: Activity?, title: String?, className: String?, argument: Bundle?) {
            activity?.let {
                val intent = Intent(activity, CommonActivity::class.java)
                intent.putExtra("fragmentClassName", className)
                intent.putExtra("commonFragmetnArguments", argument)
                intent.putExtra("commonTitle", title)
                activity.startActivityForResult(intent, 0)
            }
        }

        /**
         * Identical in body to PushFileCallback; both label the result as ADB_TRANSFER_FILE
         * regardless of which push method was used.
         */
        private class PushApkCallback(val deviceInfo: CloudDiskDeviceInfo, val mineFileRecord: MineFileRecord) :
            RequestCallback {
            override fun onResult(code: Long, msg: String?) {
                // The Long result code is narrowed to Int, and msg from the push is not carried
                // into the bean.
                val ldCallBackBean = LdCallBackBean(
                    AdbRequestName.ADB_TRANSFER_FILE.name,
                    deviceInfo.deviceId.toString(),
                    deviceInfo.ip, deviceInfo.accessPort, mineFileRecord.path, code.toInt(), null
                )
                // Posts the result on the app event bus under id 63 before notifying the SDK.
                EventBus.getInstance().post(63, ldCallBackBean)
                if (!TextUtils.isEmpty(mineFileRecord.path)) {
                    // The SDK is told the outcome only when the record has a non-empty path; the
                    // bean's Code, url and Msg fields supply the arguments.
                    CloudSdk.getInstance().notifyPush(ldCallBackBean.Code, ldCallBackBean.url, ldCallBackBean.Msg)
                }
            }
        }

        private class PushFileCallback(val deviceInfo: CloudDiskDeviceInfo, val mineFileRecord: MineFileRecord) :
            RequestCallback {
            override fun onResult(code: Long, msg: String?) {
                val ldCallBackBean = LdCallBackBean(
                    AdbRequestName.ADB_TRANSFER_FILE.name,
                    deviceInfo.deviceId.toString(),
                    deviceInfo.ip, deviceInfo.accessPort, mineFileRecord.path, code.toInt(), null
                )
                // Same event id and bean layout as the APK callback, so subscribers cannot tell
                // the two push kinds apart.
                EventBus.getInstance().post(63, ldCallBackBean)
                if (!TextUtils.isEmpty(mineFileRecord.path)) {
                    CloudSdk.getInstance().notifyPush(ldCallBackBean.Code, ldCallBackBean.url, ldCallBackBean.Msg)
                }
            }
        }
    }
}

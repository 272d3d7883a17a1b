/*
 * Groups cloud-disk keys, status codes, recognised file extensions and a mutable download
 * directory.
 */
package com.ld.cloud.sdk.base.clouddisk

object CloudDiskConstants {
    const val KEY_CLOUD_DISK = "key_cloud_disk"
    const val KEY_SHOW_TYPE = "key_cloud_disk_show_type"

    const val SKIP_DEVICE_INFO = "skip_cloud_disk_device_info"
    const val SKIP_ANDROID_SDK_VERSION = "skip_cloud_disk_android_sdk_version"
    const val SKIP_TAB_POSITION = "skip_cloud_disk_tab_position"

    //用来判断使用时长：0-未在使用
    const val SHOW_TYPE_0 = 0
    const val SHOW_TYPE_1 = 1
    const val SHOW_TYPE_2 = 2
    const val SHOW_TYPE_3 = 3
    const val SHOW_TYPE_4 = 4
    const val SHOW_TYPE_5 = 5

    //用来判断站形状态类型
    const val DEVICE_TYPE_0 = 0//0-未检测到设备
    const val DEVICE_TYPE_1 = 1//1-电脑版
    const val DEVICE_TYPE_2 = 2//2-1.0安卓
    const val DEVICE_TYPE_3 = 3//3-2.0安卓
    const val DEVICE_TYPE_4 = 4//4-PC，安卓双端同时在线
    const val DEVICE_TYPE_5 = 5//5-未检查到设备且扫码设备不足时

    //升级APP广播接收信息类型
    const val KEY_UPLOAD_APP_TYPE = "key_upload_app_type"
    //当前正使用1.0版本的安卓设备，点击立即更新按钮
    const val UPLOAD_APP_TYPE_4 = 4
    //当前正使用2.0版本的安卓设备，点击立即更新按钮
    const val UPLOAD_APP_TYPE_5 = 5

    //传送文件状态{1-正在接收，2-正在传送}
    const val KEY_TRANSMISSION = "key_transmission"
    const val TRANSMISSION_1 = 1
    const val TRANSMISSION_2 = 2

    const val KEY_GUIDE_NOTIFICATION_PERMISSION = "guide_notification_permission"

    /**
     * Extensions are lower case and have no leading dot.
     */
    val IMAGE_EXTENSIONS = listOf("png","jpeg","jpg","gif","bmp","xbm","tif","tga","svg")
    val APK_EXTENSIONS = listOf("apk","xapk")
    val VIDEO_EXTENSIONS = listOf("avi","mp4","wmv","mpeg","m4v")

    //默认下载路径
    private var downloadPath = "/sdcard/Download/"

    /**
     * The path lives on the singleton object, so one value is shared across the process.
     * setDownloadPath replaces it for every later getDownloadPath call, with no validation or
     * trailing-slash handling.
     */
    fun setDownloadPath(path: String) {
        this.downloadPath = path
    }

    fun getDownloadPath() = downloadPath
}

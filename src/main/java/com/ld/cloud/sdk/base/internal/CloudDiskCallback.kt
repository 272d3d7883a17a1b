package com.ld.cloud.sdk.base.internal

import android.app.Activity
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo
import com.ld.cloud.sdk.base.bean.LDPermission
import com.ld.cloud.sdk.base.bean.MineFileRecord

interface CloudDiskCallback {
    fun onLogout()
    fun onSessionExpired(errorMsg: String?)
    fun onOpenDevice(activity: Activity, mineDeviceInfo: CloudDiskDeviceInfo?){}
    fun onOpenFile(
        activity: Activity?,
        mineDeviceInfo: CloudDiskDeviceInfo?,
        fileInfo: MineFileRecord
    )
    /**
     * 打开网页
     * @param activity 宿主Activity
     * @param title 网页标题
     * @param url 网页链接
     * 填空实现，如果不需要可不传
     */
    fun onOpenWebPage(activity: Activity, title: String,  url: String){}

    /**
     * 请求权限
     * @param ldPermission 权限
     * 填空实现，如果不需要可不传
     */
    fun onRequestPermission(ldPermission: LDPermission){}

    /**
     * 撤销权限
     * @param ldPermission 权限
     * 填空实现，如果不需要可不传
     */
    fun onRevokePermission(ldPermission: LDPermission){}

    /**
     * 上传日志
     * @param tag 标签
     * @param msg 日志
     * 填空实现，如果不需要可不传
     */
    fun onLog(tag: String,msg: String){}

    /**
     * 上传文件
     *
     * @param deviceId 设备ID
     * @param url 链接
     * @param list 文件列表
     * @param cloudDiskDeviceInfo 设备
     */
    fun onUploadFiles(
        deviceId: String,
        url: String,
        list: List<MineFileRecord>?,
        cloudDiskDeviceInfo: CloudDiskDeviceInfo) {}
}

package com.ld.cloud.sdk.base.bean

/**
 * 云盘里已有的同一文件 (按 md5 / 包名查得)
 */
data class YunApk(
    val appName: String? = null,
    val packageName: String? = null,
    val md5: String? = null,
    val path: String? = null,
    val icon: String? = null,
    val size: Long = 0
)

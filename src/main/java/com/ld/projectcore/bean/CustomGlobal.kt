/*
 * Global settings: whether error log files are uploaded (true by default) and a disable_hevc list
 * of strings.
 */
package com.ld.projectcore.bean

data class CustomGlobal(
    val is_upload_log: Boolean = true,  // 是否上传错误日志文件
    val disable_hevc: List<String>? = null
)

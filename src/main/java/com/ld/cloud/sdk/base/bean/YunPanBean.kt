/*
 * Plain data holder; only size and used are non-null, every other field is nullable.
 */
package com.ld.cloud.sdk.base.bean

data class YunPanBean(
    val ctime: String?,
    val endTime: String?,
    val id: Int?,
    val size: Long,
    val startTime: String?,
    val status: Int?,
    val uid: String?,
    val used: Long
)

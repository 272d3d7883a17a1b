package com.ld.cloud.sdk.base.util

object TimeUtils {
    /** 两个毫秒时间之间相隔多少个 unit (如 86400000 为一天) */
    @JvmStatic
    fun daysBetween(start: Long, end: Long, unit: Long): Long = (end - start) / unit
}

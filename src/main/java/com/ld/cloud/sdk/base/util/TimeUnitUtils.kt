/*
 * Integer division truncates, and a unit of 0 throws. formatSize forwards to FileUtils2.
 */
package com.ld.cloud.sdk.base.util

object TimeUnitUtils {
    /** 毫秒按单位取整, 如 convert(125000, 60000) = 2 */
    @JvmStatic
    fun convert(millis: Long, unit: Int): Long = millis / unit

    @JvmStatic
    fun formatSize(size: Long): String = FileUtils2.formatSize(size)
}

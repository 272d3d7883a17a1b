/*
 * Wraps the single integer id returned when a device is lent.
 */
package com.ld.projectcore.bean

data class LendDeviceResult(
    val id: Int
)

/*
 * Holds a device's id plus an optional IP address and port, both null unless given.
 */
package com.ld.lib_sdk.bean

data class DeviceInfo(
    val deviceId: String,
    val ip: String? = null,
    val port: Int? = null
)

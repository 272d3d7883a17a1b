/*
 * Carries an integer code with an optional url and message; holds no logic.
 */
package com.ld.cloud.sdk.base.bean

data class NotifyPushBean(
    val code: Int,
    val url: String?,
    val msg: String?
)

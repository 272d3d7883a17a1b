/*
 * Wraps one nullable Url string in an immutable data class with value-based equality and copying.
 */
package com.ld.yunphone.bean

data class PushUrlBean(
    val Url: String?
)

/*
 * Holds ak, sk, token, bucket, endpoints and expiry values as immutable properties.
 */
package com.ld.cloud.sdk.base.bean

data class InvalidResponse(
    val ak: String,
    val bucket: String,
    val cdn: String,
    val endPoint: String,
    val expiredAt: Long,
    val sk: String,
    val token: String,
    val validSecond: Int
)

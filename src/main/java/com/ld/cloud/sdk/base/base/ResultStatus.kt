/*
 * Contract for results that report success and token invalidation as booleans.
 */
package com.ld.cloud.sdk.base.base

interface ResultStatus {
    fun isSuccess(): Boolean
    //token失效
    fun isTokenInvalid(): Boolean
}

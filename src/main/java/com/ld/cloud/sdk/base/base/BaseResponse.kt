/*
 * Serializable base of the response variants; isSuccess compares code with
 * CloudSdk.instance.succeedCode each time it is called.
 */
package com.ld.cloud.sdk.base.base

import com.ld.cloud.sdk.base.net.CloudSdk
import java.io.Serializable

open class BaseResponse<T>(
    open val data: T? = null,
    open val code: Int? = null,
    open val msg: String? = null,
    open val error: Throwable? = null,
) : Serializable {

    fun isSuccess() = code == CloudSdk.instance.succeedCode
}

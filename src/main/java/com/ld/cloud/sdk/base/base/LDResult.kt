/*
 * Serializable result holding optional data, code, message and error, and classified through
 * ResultStatus.
 */
package com.ld.cloud.sdk.base.base

import com.ld.cloud.sdk.base.net.CloudSdk
import java.io.Serializable

open class LDResult<T>(
    open val data: T? = null,
    open val code: Int? = null,
    open val msg: String? = null,
    open val error: Throwable? = null,
) : ResultStatus, Serializable {

    /**
     * Both checks read the codes from CloudSdk.instance on every call rather than storing them.
     */
    override fun isSuccess() = code == CloudSdk.instance.succeedCode

    override fun isTokenInvalid(): Boolean = code == CloudSdk.instance.tokenInvalidCode
}

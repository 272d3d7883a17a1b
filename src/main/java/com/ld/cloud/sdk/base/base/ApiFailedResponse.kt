/*
 * Response variant carrying a code, message and data, with the error left null.
 */
package com.ld.cloud.sdk.base.base

data class ApiFailedResponse<T>(override val code: Int?, override val msg: String?, override val data: T?) : BaseResponse<T>(code = code, msg = msg)

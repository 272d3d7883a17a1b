/*
 * Response variant carrying a code, message and error, but no data.
 */
package com.ld.cloud.sdk.base.base

class ApiEmptyResponse<T>(override val code: Int?, override val msg: String?, override val error: Throwable?) : BaseResponse<T>(code = code, msg = msg, error = error)

/*
 * Response variant wrapping only a thrown error; its code and message stay null.
 */
package com.ld.cloud.sdk.base.base

data class ApiErrorResponse<T>(val throwable: Throwable) : BaseResponse<T>(error = throwable)

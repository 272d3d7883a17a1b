/*
 * Response variant holding only the payload, exposed through the inherited data property.
 */
package com.ld.cloud.sdk.base.base

data class ApiSuccessResponse<T>(val response: T?) : BaseResponse<T>(data = response)

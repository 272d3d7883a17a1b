/*
 * Null-tolerant helpers that dispatch on an ApiResponse's subtype. Each callback runs only for its
 * matching BizError, UnknownError or Success case. A null response skips every callback and yields
 * null, the default, or false.
 */
package com.ld.phonestore.network

import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.NetWorkUtil
import com.ld.phonestore.network.entry.ApiResponse
import com.ld.phonestore.network.entry.checkTokenErrorText as apiCheckTokenErrorText
import com.ld.phonestore.network.entry.getOrNull as apiGetOrNull
import java.io.IOException

object ApiResponseResolver {
    fun <T> whenFailure(response: ApiResponse<T>?, block: (Int, String) -> Unit) {
        response?.let {
            when (it) {
                is ApiResponse.BizError -> block(it.errorCode, it.errorMessage)
                is ApiResponse.UnknownError -> {
                    // An IOException while the device has no network becomes a fixed network-error
                    // text. Otherwise the message comes from the throwable, then its cause, then a
                    // fixed unknown-error text.
                    val message = when (val error = it.throwable) {
                        is IOException -> if (!NetWorkUtil.isNetworkAvailable(LibApplicationUtils.sApplication!!.applicationContext)) {
                            "网络连接异常"
                        } else {
                            error.message ?: error.cause?.message ?: "未知错误"
                        }

                        else -> error.message ?: error.cause?.message ?: "未知错误"
                    }
                    // Every UnknownError reports code 1. Subtypes other than BizError and
                    // UnknownError fall through to the empty branch.
                    block(1, message)
                }
                else -> {}

            }
        }
    }

    fun <T> whenBizFailure(response: ApiResponse<T>?, block: (ApiResponse.BizError) -> Unit) {
        response?.let {
            when (it) {
                is ApiResponse.BizError -> block(it)
                else -> {}

            }
        }
    }
    fun <T : Any> whenSuccess(response: ApiResponse<T>?, block: (ApiResponse.Success<T>) -> Unit) {
        response?.let {
            when (it) {
                is ApiResponse.Success<T> -> block(it)
                else -> {}
            }
        }
    }

    fun <T> getOrNull(response: ApiResponse<T>?): T? {
        return response?.apiGetOrNull()
    }

    fun <T> getOrElse(response: ApiResponse<T>?, default: () -> T): T {
        // default is called both for a null response and for any non-Success subtype.
        return response?.let { if (it is ApiResponse.Success<T>) it.data else default() } ?: default()
    }

    fun checkTokenErrorText(response: ApiResponse.BizError?) {
        response?.apiCheckTokenErrorText()
    }
    fun <T> isSuccess(response: ApiResponse<T>?): Boolean {
        // A null response fails the type check and gives false.
        return response is ApiResponse.Success<*>
    }
}

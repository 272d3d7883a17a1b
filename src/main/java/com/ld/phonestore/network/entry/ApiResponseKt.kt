/*
 * Extension helpers for using an ApiResponse: getting the payload as null or a fallback, running
 * callbacks on success or failure, and rewriting the token-expiry message. whenFailure folds
 * BizError and UnknownError into one (code, message) callback.
 */
package com.ld.phonestore.network.entry

import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.NetWorkUtil

import java.io.IOException

inline val ApiResponse<*>.isSuccess get() = this is ApiResponse.Success

/**
 * Null is returned on failure and for a successful response that carried no data.
 */
inline fun <T> ApiResponse<T>.getOrNull() = when (this) {
    is ApiResponse.Success -> this.data
    is ApiResponse.BizError,
    is ApiResponse.UnknownError -> null
}

inline fun <T> ApiResponse<T>.getOrElse(default: () -> T) = when (this) {
    is ApiResponse.Success -> this.data
    else -> default()
}

inline fun <T : Any> ApiResponse<T>.whenSuccess(block: (ApiResponse.Success<T>) -> Unit) {
    when (this) {
        is ApiResponse.Success -> block.invoke(this)
        else -> Unit
    }
}

inline fun <T> ApiResponse<T>.whenBizFailure(block: (ApiResponse.BizError) -> Unit) {
    when (this) {
        is ApiResponse.BizError -> block.invoke(this)
        else -> Unit
    }
}

inline fun <T> ApiResponse<T>.whenFailure(block: (Int, String) -> Unit) {
    when (this) {
        is ApiResponse.BizError -> block.invoke(errorCode, errorMessage)
        is ApiResponse.UnknownError -> {
            // UnknownError is always reported with code 1. For an IOException while offline the
            // message is the network-connection text; otherwise it is the throwable's message,
            // then its cause's message, else this default.
            var msg = "未知错误"
            if (throwable is IOException) {
                // Requires LibApplicationUtils.sApplication to be set; a null value throws here.
                if (!NetWorkUtil.isNetworkAvailable(LibApplicationUtils.sApplication!!.applicationContext)) {
                    msg = "网络连接异常"
                } else if (throwable.message != null) {
                    msg = throwable.message!!
                } else if (throwable.cause != null && throwable.cause!!.message != null) {
                    msg = throwable.cause!!.message!!
                }
            } else if (throwable.message != null) {
                msg = throwable.message!!
            } else if (throwable.cause != null && throwable.cause!!.message != null) {
                msg = throwable.cause!!.message!!
            }
            block.invoke(1, msg)
        }
        else -> Unit
    }
}

/**
 * Replaces errorMessage in place only for code 401, so call it before reading the message; other
 * codes keep the server text.
 */
fun ApiResponse.BizError.checkTokenErrorText() {

    if (errorCode == ApiResponse.CODE_TOKEN_EXPIRE) {
        errorMessage = "登录已过期，请重新登录"
    }
}

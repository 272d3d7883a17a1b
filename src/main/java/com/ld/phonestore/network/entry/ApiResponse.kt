/*
 * Sealed result type for API calls. Success carries the payload, BizError carries a
 * server-reported code and message, and UnknownError carries a thrown exception. isBizSuccess
 * treats both 0 and 200 as success.
 */
package com.ld.phonestore.network.entry

sealed class ApiResponse<out T> {

    companion object {
        /**
         * 统一响应码
         */
        const val CODE_SUCCESS = 0 //0成功
        const val CODE_SUCCESS_2 = 200 //200成功
        const val CODE_ERROR = 1
        const val CODE_TOKEN_EXPIRE = 401 //认证失败

        fun isBizSuccess(bizCode: Int) = bizCode == CODE_SUCCESS || bizCode == CODE_SUCCESS_2
    }

    data class Success<out T>(val data: T, val message: String = "") : ApiResponse<T>()
    data class BizError(val errorCode: Int = 0, var errorMessage: String = "") : ApiResponse<Nothing>()
    data class UnknownError(val throwable: Throwable) : ApiResponse<Nothing>()
}

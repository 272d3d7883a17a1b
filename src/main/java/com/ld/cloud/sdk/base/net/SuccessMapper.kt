/*
 * Rx mapper that casts its input to LDResult and returns its isSuccess flag. Any other input type
 * throws ClassCastException.
 */
package com.ld.cloud.sdk.base.net

import com.ld.cloud.sdk.base.base.LDResult
import io.reactivex.rxjava3.functions.Function

/**
 * 基础数据转换，用于验证服务器code值是否正确
 *
 *
 */
class SuccessMapper : Function<Any, Boolean?> {
    @Throws(Exception::class)
    override fun apply(tResult: Any): Boolean? {
        return mapSuccess(tResult as LDResult<Any?>)
    }

    @Throws(Exception::class)
    fun mapSuccess(tResult: LDResult<Any?>): Boolean? {
        return tResult.isSuccess
    }
}

/*
 * Rx mapper that casts its input to LDResult and yields null on success, otherwise the result's
 * msg. Any other input type fails the cast with ClassCastException.
 */
package com.ld.cloud.sdk.base.net

import com.ld.cloud.sdk.base.base.LDResult
import io.reactivex.rxjava3.functions.Function

class ErrorMessageMapper : Function<Any, String?> {
    @Throws(Exception::class)
    override fun apply(tResult: Any): String? {
        return mapErrorMessage(tResult as LDResult<Any>)
    }

    @Throws(Exception::class)
    fun mapErrorMessage(tResult: LDResult<Any>): String? {
        val bean = if (tResult.isSuccess) {
            null
        } else {
            tResult.msg
        }
        return bean
    }
}

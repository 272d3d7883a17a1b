/*
 * Callback that receives a nullable result and a nullable LDException together.
 */
package com.ld.cloud.sdk.base.internal

/**
 * 类LDErrorCallback的描述:包含异常回调
 *
 */
fun interface LDErrorCallback<T1> : ResultCallback<T1?, LDException?> {
    override fun onResult(result: T1?, error: LDException?)
}

package com.ld.cloud.sdk.base.internal

/**
 * 类ResultCallback的描述:结果回调
 *
 */
interface ResultCallback<T1, T2> : LifecycleCallback {
    /**
     * 结果回调
     *
     * @param result 结果值
     * @param error  异常
     */
    fun onResult(result: T1, error: T2)
}

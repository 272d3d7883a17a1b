package com.ld.cloud.sdk.base.internal

/**
 * 类ValueCallback2的描述:值回调
 *
 */
interface ValueCallback2<T1> : LifecycleCallback {
    /**
     * 回调
     *
     * @param value 回调值
     */
    fun onValue(value: T1)

}

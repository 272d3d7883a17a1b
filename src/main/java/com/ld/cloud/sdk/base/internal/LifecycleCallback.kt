/*
 * Optional start, stop and destroy hooks, each a no-op by default.
 */
package com.ld.cloud.sdk.base.internal

interface LifecycleCallback {

    /**
     * 启动
     */
    fun onStart(){}

    /**
     * 停止
     */
    fun onStop(){}

    /**
     * 销毁
     */
    fun onDestroy(){}
}

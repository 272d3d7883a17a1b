package com.ld.cloud.sdk.base.internal

import com.ld.cloud.sdk.base.util.ToastUtil

interface LifecycleCallback {

    /**
     * 启动
     */
    fun onStart() {
        ToastUtil.post { onStart() }
    }

    /**
     * 停止
     */
    fun onStop(){}

    /**
     * 销毁
     */
    fun onDestroy(){}
}

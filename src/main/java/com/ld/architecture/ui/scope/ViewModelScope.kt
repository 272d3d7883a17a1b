/*
 * Process-wide ViewModelStoreOwner whose lazily created store keeps one ViewModel per class, and
 * nothing here clears it.
 */
package com.ld.architecture.ui.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModel提供者
 * 支持全局的状态管理
 */
internal object ViewModelScope : ViewModelStoreOwner {

    private val storeHolder = lazy { ViewModelStore() }

    private val store by storeHolder

    /**
     * 获取全局范围内的ViewModel并缓存
     */
    fun <VM : ViewModel> createViewModel(modelClass: Class<VM>): VM {
        // The provider's default factory builds the instance on first request; later calls with
        // the same class return the cached one.
        return ViewModelProvider(this)[modelClass]
    }

    override fun getViewModelStore(): ViewModelStore = store
}

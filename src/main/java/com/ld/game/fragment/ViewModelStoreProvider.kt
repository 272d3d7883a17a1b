/*
 * Calls the producer on every invoke and returns that owner's ViewModelStore.
 */
package com.ld.game.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 获取ViewModelStore
 */
internal class ViewModelStoreProvider(private val ownerProducer: Function0<Any>) : Function0<ViewModelStore> {
    /**
     * 获取ViewModelStore
     */
    override fun invoke(): ViewModelStore {
        // Throws if the produced object is not a ViewModelStoreOwner.
        return (this.ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}

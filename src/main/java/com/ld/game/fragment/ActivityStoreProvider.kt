/*
 * Returns the host activity's ViewModelStore rather than the fragment's, looked up on each invoke.
 */
package com.ld.game.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 获取ViewModelStore
 */
internal class ActivityStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * 获取ViewModelStore
     */
    override fun invoke(): ViewModelStore {
        // Throws when the fragment is not attached to an activity.
        val storeOwner = fragment.requireActivity()
        return storeOwner.viewModelStore
    }
}

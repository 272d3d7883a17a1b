/*
 * Returns the host activity's default ViewModel factory each time it is invoked, instead of the
 * fragment's own.
 */
package com.ld.game.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 获取ViewModelProvider.Factory
 */
internal class ActivityFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * 获取ViewModelProvider.Factory
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Throws when the fragment is not attached to an activity.
        val factoryComponent = fragment.requireActivity()
        return factoryComponent.getDefaultViewModelProviderFactory()
    }
}

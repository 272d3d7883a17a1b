/*
 * Returns the host activity's default ViewModel factory on each call; calling it before the
 * fragment is attached throws.
 */
package com.ld.game.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// 延迟获取 activity 作用域的默认 Factory
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

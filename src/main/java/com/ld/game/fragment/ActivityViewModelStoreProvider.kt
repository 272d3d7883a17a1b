/*
 * Returns the host activity's ViewModelStore on each call, so fragments share activity-scoped
 * ViewModels; throws if unattached.
 */
package com.ld.game.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// 延迟获取 activity 作用域的 ViewModelStore
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}

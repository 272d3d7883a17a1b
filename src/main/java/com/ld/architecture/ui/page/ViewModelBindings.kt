/*
 * Pairs a ViewModel variable id with extra bindings keyed by id.
 */
package com.ld.architecture.ui.page

import android.util.SparseArray

/**
 * ViewModel绑定
 */
class ViewModelBindings(
    val vmVariableId: Int
) {
    /**
     * 使用[SparseArray]来存储其他的绑定
     */
    val bindings = SparseArray<Any>()

    fun addBinding(bindingId: Int, ob: Any): ViewModelBindings {
        // The first object stored for an id wins; a repeated id leaves it unchanged.
        if (bindings[bindingId] == null) {
            bindings.put(bindingId, ob)
        }
        return this
    }
}

/*
 * ObservableField subclass. ObservableField stays silent when set receives the instance it already
 * holds, so set forces a notification in that case unless isDebouncing is true.
 */
package com.ld.architecture.ui.state

import androidx.databinding.ObservableField

/**
 * 状态
 * 支持监测自身值的变化，实现自刷新
 */
class State<T> @JvmOverloads constructor(
    value: T,
    private val isDebouncing: Boolean = false
) :
    ObservableField<T>(value) {
    override fun set(value: T) {
        val isChanged = get() === value
        super.set(value)
        if (!isDebouncing && isChanged) {
            notifyChange()
        }
    }
}

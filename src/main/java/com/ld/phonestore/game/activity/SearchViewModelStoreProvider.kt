/*
 * Supplier that returns the given activity's ViewModelStore on each call, fitting a () ->
 * ViewModelStore parameter.
 */
package com.ld.phonestore.game.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * view model
 */
class SearchViewModelStoreProvider(private val thisViewModels:ComponentActivity):()->ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }

}

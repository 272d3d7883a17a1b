/*
 * Supplier that returns the given activity's default ViewModel factory each time it is called, for
 * places expecting a () -> ViewModelProvider.Factory.
 */
package com.ld.phonestore.game.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel provider factory訪問
 */
class SearchViewModelFactoryProvider(private val thisViewModels:ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}

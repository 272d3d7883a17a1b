/*
 * Supplies the activity's default ViewModel factory through a no-argument function, so it is read
 * only when invoked.
 */
package com.ld.phonestore.game.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SearchActivityViewModelFactory(private val activity:ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

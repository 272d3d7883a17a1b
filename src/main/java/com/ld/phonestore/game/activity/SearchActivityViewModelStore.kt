/*
 * Supplies the activity's ViewModelStore through a no-argument function, so it is read only when
 * invoked.
 */
package com.ld.phonestore.game.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SearchActivityViewModelStore(private val activity:ComponentActivity): () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

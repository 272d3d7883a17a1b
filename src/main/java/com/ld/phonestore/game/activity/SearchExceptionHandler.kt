package com.ld.phonestore.game.activity

import androidx.lifecycle.lifecycleScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 界面异常
 */
class SearchExceptionHandler(key: CoroutineContext.Key<*>,private val activity: SearchActivity): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The error is passed on in a new launch on the main thread rather than inside the failing
        // coroutine; a null message is dropped without calling searchError.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            exception.message?.let {
                activity.searchError(it)
            }
        }
    }
}

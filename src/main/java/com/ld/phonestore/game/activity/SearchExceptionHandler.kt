package com.ld.phonestore.game.activity

import com.brinonex.ld.net.ext.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.bh

/**
 * 界面异常
 */
class SearchExceptionHandler(key: CoroutineContext.Key<*>,private val activity: SearchActivity): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The error is passed on in a new launch on bh.c() rather than inside the failing
        // coroutine; a null message is dropped without calling searchError.
        launch(bh.c()) {
            exception.message?.let {
                activity.searchError(it)
            }
        }
    }
}

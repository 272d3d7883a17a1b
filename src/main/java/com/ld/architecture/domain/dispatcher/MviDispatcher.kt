package com.ld.architecture.domain.dispatcher

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * MVI 分发器：页面 input 意图，[onHandle] 处理后 [sendResult]，所有已注册 output 的页面收到结果
 */
open class MviDispatcher<E> : ViewModel() {

    private val results = MutableSharedFlow<E>(extraBufferCapacity = RESULT_BUFFER)

    /**
     * Results reach the observer while the owner is at least started; results sent before the
     * owner registered are not replayed.
     */
    fun output(owner: LifecycleOwner, observer: (E) -> Unit) {
        owner.lifecycleScope.launchWhenStarted {
            results.collect { observer(it) }
        }
    }

    fun input(intent: E) {
        viewModelScope.launch { onHandle(intent) }
    }

    protected open suspend fun onHandle(intent: E) {}

    protected suspend fun sendResult(intent: E) {
        results.emit(intent)
    }

    private companion object {
        const val RESULT_BUFFER = 64
    }
}

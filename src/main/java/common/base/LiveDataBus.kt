/*
 * Keeps one SafeLiveData per key, created on first request while holding a lock on the map.
 */
package common.base

import androidx.lifecycle.SafeLiveData

/**
 * 页面间的消息总线：同一个 key 共用一个 LiveData，后注册的观察者不会收到之前的旧消息
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, SafeLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): SafeLiveData<T> = synchronized(bus) {
        // The cast is unchecked, so every caller of a key has to use the same T, or a
        // ClassCastException is thrown later when the value is used.
        bus.getOrPut(key) { SafeLiveData() } as SafeLiveData<T>
    }

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun getInstance(): LiveDataBus = INSTANCE
    }
}

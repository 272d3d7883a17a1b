/*
 * Process-wide bus that carries (tag, data) pairs on one serialized PublishProcessor. post pushes
 * a pair. A Subscription filters the pairs by its tag and runs its action on the main thread. Only
 * events posted after a subscription starts reach it.
 */
package com.ld.cloud.sdk.base.bus

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * 网盘 SDK 内部按字符串标签分发的事件总线, 订阅者在主线程收到事件数据
 */
class EventBus private constructor() {
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val processor: FlowableProcessor<Pair<String, Any?>> = PublishProcessor.create<Pair<String, Any?>>().toSerialized()

    fun post(tag: String, data: Any?) {
        processor.onNext(tag to data)
    }

    /**
     * RxJava 2 refuses null items, so null data reaches subscribers as Unit.
     */
    internal fun flowable(tag: String): Flowable<Any?> =
        processor.filter { it.first == tag }.map { it.second ?: Unit }.observeOn(AndroidSchedulers.mainThread())

    class Subscription<T>(private val tag: String) {
        private var onEvent: (T) -> Unit = {}

        fun onEvent(action: (T) -> Unit): Subscription<T> {
            onEvent = action
            return this
        }

        // accept and subscribe(action) only set the action; nothing is subscribed until the
        // no-argument subscribe, register or build.
        fun accept(action: (T) -> Unit) = onEvent(action)

        fun subscribe(action: (T) -> Unit) = onEvent(action)

        // The event goes through an unchecked cast to T. Each call makes a new subscription, and
        // the caller must dispose it to stop receiving events.
        @Suppress("UNCHECKED_CAST")
        fun subscribe(): Disposable = getInstance().flowable(tag)
            .subscribe({ onEvent(it as T) }, { it.printStackTrace() })

        fun register(): Disposable = subscribe()

        fun build(): Disposable = subscribe()
    }

    companion object {
        private val sInstance by lazy { EventBus() }

        @JvmStatic
        fun getInstance(): EventBus = sInstance

        @JvmStatic
        fun on(tag: String) = Subscription<Any?>(tag)

        @JvmStatic
        fun observe(tag: String) = Subscription<Any?>(tag)

        @JvmStatic
        fun <T> create(tag: String) = Subscription<T>(tag)
    }
}

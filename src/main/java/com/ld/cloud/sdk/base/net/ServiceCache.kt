/*
 * Caches one Retrofit service per base URL for the subclass's interface and builds it through
 * RetrofitManager on first use. onCallback empties the cache, so later calls rebuild. Two helpers
 * compose Single and Flowable streams with RxTransformers.
 */
package com.ld.cloud.sdk.base.net

import com.ld.cloud.sdk.base.base.ActionCallback
import com.ld.cloud.sdk.base.base.RxTransformers
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

abstract class ServiceCache<T> : ActionCallback {
    private val cache: ConcurrentHashMap<String, T> = ConcurrentHashMap()
    protected abstract fun getServiceClass(): Class<T>
    fun getService(url: String): T {
        return cache[url] ?: let {
            val newService = RetrofitManager.getInstance().createService(url, getServiceClass())
            // If two threads race on one url, putIfAbsent keeps the first stored service and both
            // callers return it, so the extra one is dropped.
            cache.putIfAbsent(url, newService) ?: newService
        }
    }

    fun getDefaultService(): T = getService(CloudSdk.getInstance().baseUrl)

    override fun onCallback() {
        cache.clear()
    }

    open fun <H : Any> Single<H>.observeOnMainThread(): Observable<H> {
        return toObservable().compose(RxTransformers.observableTransformer<H>())
    }

    open fun <H : Any> Flowable<H>.observeFlowableOnMain(): Flowable<H> {
        return compose(RxTransformers.flowableTransformer<H>())
    }
}

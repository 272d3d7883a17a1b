package com.ld.cloud.sdk.base.net

import com.ld.cloud.sdk.base.base.ActionCallback
import com.ld.cloud.sdk.base.base.RxTransformers
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

abstract class ServiceCache<T> : ActionCallback {
    private val cache: ConcurrentHashMap<String, T> = ConcurrentHashMap()
    protected abstract fun getServiceClass(): Class<T>
    fun getService(url: String): T {
        return cache[url] ?: let {
            val newService = RetrofitManager.getInstance().createService(url, getServiceClass())
            cache.putIfAbsent(url, newService) ?: newService
        }
    }

    val defaultService: T
        get() = getService(CloudSdk.getInstance().baseUrl)

    override fun onCallback() {
        cache.clear()
    }

    open fun <H : Any?> observeOnMainThread(observable: Observable<H>): Observable<H> {
        return observable.compose(RxTransformers.transObservable2Main<H>())
    }

    open fun <H : Any?> observeFlowableOnMain(observable: Flowable<H>): Flowable<H> {
        return observable.compose(RxTransformers.transFlowable2Main<H>())
    }
}

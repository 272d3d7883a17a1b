package com.ld.projectcore.cache

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.ld.projectcore.utils.CacheKeys
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Serves a query from the cache store, the network control, or both, in the order set by the
 * strategy's CacheMode.
 */
internal class CacheQueryControl(
        private val cache: CacheStore,
        private val networkQuery: QueryControl
) : QueryControl {

    override fun query(
            strategy: CacheStrategy,
            observable: Observable<ResponseBody>
    ): Observable<QueryData> {

        val ds: DataSource2<QueryData> = object : DataSource2<QueryData> {

            override fun queryByNetwork(): Observable<QueryData> {
                return networkQuery.query(strategy, observable)
            }

            override fun queryByCache(): Observable<QueryData> {
                return queryCache(strategy)
            }
        }

        return queryWith(ds, strategy.policy)
    }

    /**
     * Both IGNORE_CACHE and NETWORK_ONLY skip the cache read; they differ only in NetworkQuery,
     * where IGNORE_CACHE also skips saving.
     */
    private fun <T> queryWith(ds: DataSource2<T>, mode: CacheMode): Observable<T> {
        return when (mode) {
            CacheMode.IGNORE_CACHE, CacheMode.NETWORK_ONLY -> ds.queryByNetwork()
            CacheMode.CACHE_ONLY -> ds.queryByCache()
            CacheMode.CACHE_ELSE_NETWORK -> {
                // concatDelayError moves to the network only when the cache completes empty;
                // firstElement then keeps a single value, and any error is held until both sources
                // have run.
                Observable.concatDelayError(listOf(ds.queryByCache(), ds.queryByNetwork()))
                        .firstElement().toObservable()
            }
            CacheMode.NETWORK_ELSE_CACHE -> {
                // A network error or an empty result falls through to the cache; firstElement
                // stops the cache from being read once the network has answered.
                Observable.concatDelayError(listOf(ds.queryByNetwork(), ds.queryByCache()))
                        .firstElement().toObservable()
            }
            CacheMode.CACHE_THEN_NETWORK -> {
                // Can emit twice, cache first and then network, so callers must accept more than
                // one success.
                Observable.mergeDelayError(ds.queryByCache(), ds.queryByNetwork())
            }
        }
    }

    private fun queryCache(strategy: CacheStrategy): Observable<QueryData> {
        // Runs on the io scheduler because the cache read may block.
        return Observable.create { emit: ObservableEmitter<QueryData> ->
            emitCache(strategy, emit)
        }.subscribeOn(Schedulers.io())
    }

    private fun emitCache(strategy: CacheStrategy, emit: ObservableEmitter<QueryData>) {
        if (emit.isDisposed) {
            return
        }
        val cacheKey = strategy.cacheKey
        val maxAge = strategy.maxAgeMilliseconds
        val cache = cache.get(CacheKeys.toStorageKey(cacheKey), maxAge)
        // An empty or null cached string counts as a miss, and the stream completes with no value
        // so a following source can run.
        if (!TextUtils.isEmpty(cache)) {
            LogUtils.e("cacheKey = $cacheKey -> fromCache")
            emit.onNext(QueryData(cache!!, QueryModel.QUERY_CACHE))
        } else {
            LogUtils.e("cacheKey = $cacheKey -> no cache")
        }
        emit.onComplete()
    }
}

package com.ld.projectcore.cache

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ld.projectcore.callback.QueryCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class QueryFacade {

    companion object {

        /**
         * Passed as the max age on every convenience query here.
         */
        const val NO_MAX_AGE: Long = -1

        private const val MAX_LOG_LENGTH = 100

        /**
         * Cache then network, so callers of the shorter overloads may get two done callbacks.
         */
        private val DEFAULT_MODE = CacheMode.CACHE_THEN_NETWORK

        @JvmStatic
        fun <T> queryByKey(
                cacheKey: String,
                observable: Observable<ResponseBody>,
                clazz: Class<T>,
                callback: QueryCallback<T>?
        ): Disposable {
            // The cache key is the caller's, with no age limit and the default mode.
            return querySingle(CacheStrategy(cacheKey, NO_MAX_AGE, DEFAULT_MODE), observable, clazz, callback)
        }

        @JvmStatic
        fun <T> querySingle(
                strategy: CacheStrategy,
                observable: Observable<ResponseBody>,
                clazz: Class<T>,
                callback: QueryCallback<T>?
        ): Disposable {

            // A parse failure is logged and rethrown, reaching the callback as an error.
            return getQueryControl().query(strategy, observable)
                    .map { queryData -> parseSingle(clazz, strategy, queryData) }
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { d -> notifyStart2(callback, d) }
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe({ response ->
                        notifySuccess2(callback, response)
                    }, { error ->
                        notifyError2(callback, error)
                    })
        }

        @JvmStatic
        fun <T> queryList(
                observable: Observable<ResponseBody>,
                clazz: Class<T>,
                callback: QueryCallback<List<T>>?
        ): Disposable {

            // The element class's simple name is the cache key, so two classes with the same
            // simple name share one entry.
            return queryList(CacheStrategy(clazz.simpleName, NO_MAX_AGE, DEFAULT_MODE), observable, clazz, callback)
        }

        @JvmStatic
        fun <T> queryList(
                strategy: CacheStrategy,
                observable: Observable<ResponseBody>,
                clazz: Class<T>,
                callback: QueryCallback<List<T>>?
        ): Disposable {

            return getQueryControl().query(strategy, observable)
                    .map { queryData -> parseList(clazz, queryData) }
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { d -> notifyStart(callback, d) }
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe({ response ->
                        notifySuccess(callback, response)
                    }, { error ->
                        notifyError(callback, error)
                    })
        }

        @JvmStatic
        private fun getQueryControl(): QueryControl {
            return QueryController.getSharedInstance().getQueryController()
        }

        private fun truncateForLog(content: String): String {
            return if (content.length > MAX_LOG_LENGTH) {
                // Keeps the first 100 characters and appends a marker, so a 250-character body
                // logs as 100 characters plus "...(truncated)".
                content.substring(0, MAX_LOG_LENGTH) + "...(truncated)"
            } else {
                content
            }
        }

        private fun <T> parseSingle(clazz: Class<T>, strategy: CacheStrategy, queryData: QueryData): QueryResponse<T> {
            return try {
                QueryResponse(null, Gson().fromJson(queryData.data, clazz), queryData.queryModel)
            } catch (e: Exception) {
                LogUtils.e("LDQuery parse failed, cacheKey=${strategy.cacheKey}, queryModel=${queryData.queryModel}, content=${truncateForLog(queryData.data)}, error=${Log.getStackTraceString(e)}")
                throw e
            }
        }

        private fun <T> parseList(clazz: Class<T>, queryData: QueryData): QueryResponse<List<T>> {
            return try {
                QueryResponse(queryData.data.parseList(clazz), null, queryData.queryModel)
            } catch (e: Exception) {
                LogUtils.e("LDQuery parse failed, queryModel=${queryData.queryModel}, content=${truncateForLog(queryData.data)}, error=${Log.getStackTraceString(e)}")
                throw e
            }
        }

        /**
         * The disposable is accepted but unused; only onStart is called.
         */
        private fun <T> notifyStart(callback: QueryCallback<List<T>>?, d: Disposable) {
            callback?.onStart()
        }

        private fun <T> notifySuccess(callback: QueryCallback<List<T>>?, response: QueryResponse<List<T>>) {
            callback?.done(response.list, response.queryModel, null)
        }

        /**
         * On failure both the data and the query model are passed as null.
         */
        private fun <T> notifyError(callback: QueryCallback<List<T>>?, throwable: Throwable) {
            callback?.done(
                    null,
                    null,
                    throwable
            )
        }

        /**
         * Same as notifyStart, for single-item callbacks.
         */
        private fun <T> notifyStart2(callback: QueryCallback<T>?, d: Disposable) {
            callback?.onStart()
        }

        private fun <T> notifySuccess2(callback: QueryCallback<T>?, response: QueryResponse<T>) {
            callback?.done(response.item, response.queryModel, null)
        }

        private fun <T> notifyError2(callback: QueryCallback<T>?, throwable: Throwable) {
            callback?.done(null, null, throwable)
        }
    }
}

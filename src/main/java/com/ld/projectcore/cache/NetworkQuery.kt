package com.ld.projectcore.cache

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ld.projectcore.base.bean.BaseBean
import com.ld.projectcore.net.SmileException
import com.ld.projectcore.utils.CacheKeys
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Runs the network request, unwraps the BaseBean envelope, and stores the payload for later cache
 * reads.
 */
internal class NetworkQuery(private val cache: CacheStore) : QueryControl {

    override fun query(strategy: CacheStrategy, observable: Observable<ResponseBody>): Observable<QueryData> {
        val key = strategy.cacheKey
        val mode = strategy.policy
        return observable.map { responseBody ->
            parseResponse(key, responseBody)
        }.subscribeOn(Schedulers.io())
                .doOnNext({ queryData -> saveCache(mode, key, queryData) })
    }

    @Throws(SmileException::class, IOException::class)
    private fun parseResponse(key: String, responseBody: ResponseBody): QueryData {
        val baseBean = Gson().fromJson(responseBody.string(), BaseBean::class.java)
        // Any code other than "0" becomes a SmileException carrying the server code and message.
        if (!TextUtils.equals("0", baseBean.code)) {
            throw SmileException(baseBean.code, baseBean.realMSg)
        } else if (baseBean.data == null || baseBean.data.toString().isEmpty() || baseBean.data.toString() == "[]") {
            LogUtils.e("cacheKey = $key -> fromNetwork : data is null")
            // An empty payload (null, blank text or "[]") removes the stored entry before failing,
            // so old data stops being served later.
            cache.remove(CacheKeys.toStorageKey(key))
            throw SmileException("-3332", "data is null")
        } else {
            LogUtils.e("cacheKey = $key -> fromNetwork")
            // The data is re-serialized to JSON so the network and cache paths both hand the
            // parser a JSON string.
            return QueryData(Gson().toJson(baseBean.data), QueryModel.QUERY_NETWORK)
        }
    }

    private fun saveCache(policy: CacheMode, key: String, queryData: QueryData?) {
        // IGNORE_CACHE never writes, and an empty payload is never stored.
        if (policy !== CacheMode.IGNORE_CACHE && queryData != null && !TextUtils.isEmpty(queryData.data)) {
            LogUtils.e("cacheKey = $key -> save cache : " + policy.name)
            cache.put(CacheKeys.toStorageKey(key), queryData.data)
        }
    }
}

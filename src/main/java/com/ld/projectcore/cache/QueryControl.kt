package com.ld.projectcore.cache

import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * One source of QueryData for a strategy and a raw response stream.
 */
internal interface QueryControl {

    fun query(strategy: CacheStrategy, observable: Observable<ResponseBody>): Observable<QueryData>
}

/*
 * Retrofit interface for ad reporting. One call posts a map whose values may be null; the other
 * posts a caller-built OkHttp RequestBody as is.
 */
package com.ld.game.network.services

import com.brinonex.ld.net.bean.NetResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface IOpenService {

    /**
     * 广告上报
     */
    @JvmSuppressWildcards
    @POST("open/api/ad/event/report")
    fun requestAdEventReport(@Body requestBody: Map<String, Any?>): Flow<NetResponse<Any>>

    /**
     * 广告上报
     */
    @POST("ad/report")
    fun requestTest(@Body requestBody: RequestBody): Flow<NetResponse<Any>>
}

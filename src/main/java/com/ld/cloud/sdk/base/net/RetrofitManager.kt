/*
 * Singleton that builds Retrofit service proxies on the shared OkHttp client, with RxJava2 call
 * adapters and Gson conversion. One builder is kept and rebased on each createService call, and
 * the retrofit field holds only the last instance built.
 */
package com.ld.cloud.sdk.base.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ld.cloud.sdk.base.internal.Preconditions
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor() {
    private val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        .client(CloudSdk.getInstance().okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(getGson()))
    private var retrofit: Retrofit? = null

    fun <T> createService(serviceClass: Class<T>): T {
        return createService(CloudSdk.getInstance().baseUrl, serviceClass)
    }

    /**
     * An empty url is rejected with IllegalArgumentException before building, and Retrofit itself
     * also requires the base URL to end in "/".
     */
    fun <T> createService(url: String, serviceClass: Class<T>): T {
        Preconditions.checkNotEmpty(url, "")
        retrofit = retrofitBuilder.baseUrl(url)
            .build()
        return retrofit!!.create(serviceClass)
    }

    /**
     * Dates use the pattern shown, null fields are written out rather than dropped, and HTML
     * characters such as < stay unescaped.
     */
    fun getGson(): Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")//设置日期时间格式，另有2个重载方法
            .setPrettyPrinting()
            .serializeNulls()
            .disableHtmlEscaping()//禁止HTML 自动转义
            .create()

    companion object {
        @Volatile
        private var instance: RetrofitManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RetrofitManager {
            return instance ?: run {
                instance = RetrofitManager()
                instance!!
            }
        }
    }
}

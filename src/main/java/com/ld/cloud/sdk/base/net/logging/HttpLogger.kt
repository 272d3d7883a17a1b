/*
 * OkHttp interceptor that logs each request's method and URL under requestTag. After the call it
 * logs the response code and URL under responseTag. Builder settings are read on every request.
 */
package com.ld.cloud.sdk.base.net.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印网盘接口的请求行与响应码 (BASIC); 关闭时原样放行
 */
class HttpLogger private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Logging is off by default (enabled false), so a logger built without enabled(true)
        // passes every request through silently.
        if (!builder.enabled || builder.level == Level.NONE) return chain.proceed(request)
        Log.d(builder.requestTag, "${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.d(builder.responseTag, "${response.code} ${request.url}")
        return response
    }

    class Builder {
        internal var enabled = false
        internal var level = Level.BASIC
        internal var indent = 4
        internal var requestTag = "request"
        internal var responseTag = "response"

        /**
         * Each setter returns the same Builder, so calls chain before build.
         */
        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun level(level: Level) = apply { this.level = level }
        fun indent(indent: Int) = apply { this.indent = indent }
        fun requestTag(tag: String) = apply { this.requestTag = tag }
        fun responseTag(tag: String) = apply { this.responseTag = tag }
        fun build() = HttpLogger(this)
    }
}

/*
 * Logs each request's URL, headers and body, forwards it, then logs the response URL, elapsed time
 * and body. The response passes through unchanged.
 */
package com.ld.phonestore.network.intercept

import android.util.Log
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class OkHttpLogInterceptor : Interceptor {
    companion object {
        const val TAG = "OkHttpLogInterceptor"
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Elapsed time starts here, so it covers every interceptor after this one plus the network
        // round trip.
        val t1 = System.nanoTime()
        Log.d(TAG,"request url: ${request.url}")
        val method = request.method
        val requestBody = request.body
        val headers = StringBuffer()
        request.headers.forEach {
            headers.append(it.first)
            headers.append(":")
            headers.append(it.second)
            headers.append("\n")
        }
        // Headers and body are logged only for requests that carry a body, and the body is read as
        // UTF-8 whatever its declared charset.
        if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val charset = StandardCharsets.UTF_8
            val body = buffer.readString(charset)
            Log.d(TAG,"请求头信息为 $headers")
            Log.d(TAG,"请求数据 $body")
            buffer.close()
        }
        val method1 = """发送请求: ---->${method}
${request.url}
${headers}""".trimIndent()
        val response: Response = chain.proceed(request)
        val t2 = System.nanoTime()
        val url: HttpUrl? = response.request.url
        val time = TimeUnit.NANOSECONDS.toMillis(t2 - t1)
        // peekBody copies at most 1 MiB without consuming the body, so callers can still read the
        // full response.
        val string = response.peekBody(1024 * 1024).string()
        val contentMsg = """接收响应: ---->${url}
响应时间: ---->${time}ms
返回数据: ---->${string}"""
        Log.d(TAG,"Response ${contentMsg.trimIndent()}")

        return response
    }


}

/*
 * Logs each request's URL, headers and body, sends it on, then logs the response URL, elapsed
 * milliseconds and up to 1 MiB of the response body. The response itself is returned unchanged.
 */
package com.ld.phonestore.network.intercept

import android.util.Log

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

class CommonOkHttpLogInterceptor : Interceptor {
  companion object {
    const val TAG = "OkHttpLogInterceptor"
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request()
    // Timing starts before the request is logged, so the reported duration includes the logging
    // and body serialisation, not only network time.
    val startTime = System.nanoTime()
    val url = request.url
    Log.d(TAG, "request url: $url")
    val method = request.method
    val requestBody: RequestBody? = request.body
    val headers = StringBuffer()
    for (item in request.headers) {
      headers.append(item.first)
      headers.append(":")
      headers.append(item.second)
      headers.append("\n")

    }
    // Headers are logged only inside this block, so bodiless requests such as GET log their URL
    // but no headers.
    requestBody?.let {
      val buffer = Buffer()
      requestBody.writeTo(buffer)
      val stringBody = buffer.readString(StandardCharsets.UTF_8)
      Log.d(TAG, "请求头信息为 $headers")
      Log.d(TAG, "请求数据 $stringBody")
      buffer.close()
    }
    "发送请求: ---->${method}${StringBuilder().append("\n").append(url)
      .append("\n").append(headers).toString()}".trimIndent()
    //发送网络请求
    val response = chain.proceed(request)
    val endTime = System.nanoTime()
    val mills = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);

    // peekBody copies at most 1 MiB without consuming the body, so callers can still read the full
    // response. Longer bodies are logged truncated.
    val peekBody = response.peekBody(1024 * 1024)
    Log.d(TAG, "Response ${StringBuilder()
      .append("接收响应: ---->${response.request.url}")
      .append("\n响应时间: ---->${mills}ms")
      .append("\n返回数据: ---->${peekBody.string()}").toString().trimIndent()}")
    return response
  }
}

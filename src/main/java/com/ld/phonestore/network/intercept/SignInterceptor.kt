/*
 * Signs each request: its JSON body, re-serialized, goes to getSignHeader, and every key of the
 * returned JSON object becomes a header, along with a JSON Content-Type.
 */
package com.ld.phonestore.network.intercept

import com.ld.sdk.account.AccountApiImpl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

/**
 * @Description 公共参数的拦截器
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addPublicHeader(chain.request()))
    }

    private fun addPublicHeader(request: Request): Request {
        val builder = request.newBuilder()
        try {
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            val `object` = if (buffer.size > 0) {
                val message = buffer.readUtf8()
                val jsonObject = JSONObject(message)
                var postJson = jsonObject.toString()
                // org.json writes slashes as \/, so they are restored here to keep the signed
                // string matching plain JSON.
                postJson = postJson.replace("\\/", "/")
                AccountApiImpl.getInstance().getSignHeader(postJson)
            } else {
                // A request with no body or an empty body is signed over the empty string.
                AccountApiImpl.getInstance().getSignHeader("")
            }
            try {
                val jsonObject = JSONObject(`object`)
                builder.addHeader("Content-Type", "application/json;charset=UTF-8")
                val keys: Iterator<String> = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    builder.addHeader(key, value)
                }
                return builder.build()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the body or the sign result fails to parse as a JSON object; the request
        // then goes out unchanged.
        return request
    }
}

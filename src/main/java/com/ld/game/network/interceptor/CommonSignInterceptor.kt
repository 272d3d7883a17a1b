/*
 * Signs each outgoing request. It copies the body, normalizes it through JSONObject and passes it
 * to the account SDK, which returns a JSON object string. Each key and value in that string is
 * then added as a request header. If any step throws, the original request is returned and is sent
 * unsigned instead of failing.
 */
package com.ld.game.network.interceptor

import android.util.Log

import com.ld.sdk.account.AccountApiImpl

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

import org.json.JSONObject

class CommonSignInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val finalRequest: Request = addPublicHeader(request)
        return chain.proceed(finalRequest)
    }

    private fun addPublicHeader(request: Request): Request {
        val builder = request.newBuilder()
        try {
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            var signHeader = ""
            var requestStr = ""
            // A length of 0, or -1 when the length is unknown, takes the else branch and signs the
            // empty string.
            if (request.body?.contentLength()!! > 0) {
                // The body must parse as a JSON object. JSONObject escapes "/" as "\/", and the
                // replace undoes that, so {"p":"a/b"} is signed as {"p":"a/b"}.
                requestStr = JSONObject(buffer.readUtf8()).toString().replace("\\/", "/")
                signHeader = AccountApiImpl.getInstance().getSignHeader(requestStr)
            } else {
                signHeader = AccountApiImpl.getInstance().getSignHeader("")
            }
            try {
                val jsonObject = JSONObject(signHeader)
                Log.d("OkHttpLogInterceptor","jsonObject="+jsonObject)
                jsonObject.keys().forEach { key ->
                    run {
                        val value = jsonObject.getString(key)
                        // addHeader appends, so a key that is already set gains a second value.
                        builder.addHeader(key, value)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return request
            }
            return builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return request
    }
}

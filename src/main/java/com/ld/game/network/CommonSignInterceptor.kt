/*
 * Signs outgoing requests with headers from the account SDK. The JSON body is read, re-serialised
 * and given to getSignHeader, and each key of the JSON it returns becomes a header. Any failure
 * sends the original request unchanged.
 */
package com.ld.game.network

import android.util.Log
import com.ld.sdk.account.AccountApiImpl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class CommonSignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addPublicHeader(chain.request()))
    }

    private fun addPublicHeader(oldRequest: Request): Request {
        val builder = oldRequest.newBuilder()
        var body = ""

        try {
            val buffer = Buffer()
            oldRequest.body?.writeTo(buffer)

            // With no body, the !! throws and the outer catch returns the original request; a
            // length of 0 or -1 leaves body empty, so the empty string is signed.
            if (oldRequest.body?.contentLength()!! > 0) {
                val json: JSONObject = JSONObject(buffer.readUtf8())
                body = json.toString()
            }

            // org.json escapes slashes, so {"p":"a/b"} becomes {"p":"a\/b"}; this restores a/b
            // before signing.
            body = body.replace("\\/", "/")

            var result = AccountApiImpl.getInstance().getSignHeader(body)

            try {
                val json = JSONObject(result)
                Log.d("OkHttpLogInterceptor", "jsonObject=$json")

                builder.addHeader("Content-Type", "application/json;charset=UTF-8")

                for (key in json.keys()) {
                    val `object` = json.getString(key)

                    // addHeader appends, so a header with the same name already on the request is
                    // kept alongside it.
                    builder.addHeader(key, `object`)
                }
                return builder.build()
            } catch (e: Exception) {
                e.printStackTrace()
                return oldRequest
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return oldRequest
    }
}

/*
 * Reads each response body as JSON. When its code is neither 200 nor 0, it reports the host, path,
 * code and message through gameLibInterface as an interface_request_fail event.
 */
package com.ld.phonestore.network.intercept

import com.ld.commonlib.utils.LibApplicationUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class ReportInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        // string() consumes the body, which is why a fresh body built from content is attached on
        // return.
        val content = responseBody?.string() ?: ""
        try {
            val jsonObject = JSONObject(content)
            // optInt yields 0 when code is missing, so bodies without a code count as success.
            // Bodies that are not a JSON object throw and are not reported.
            val code = jsonObject.optInt("code")
            val msg = jsonObject.optString("msg")
            val message = jsonObject.optString("message")
            if (code != 200 && code != 0) {
                val gameLibInterface = LibApplicationUtils.gameLibInterface
                if (gameLibInterface != null) {
                    val reportJO = JSONObject()

                    reportJO.put("response_code", code)
                    reportJO.put("request_host", request.url.host)
                    reportJO.put("request_path", request.url.encodedPath)
                    reportJO.put("response_msg", msg.ifEmpty { message })

                    val reportEvent = "interface_request_fail"
                    gameLibInterface.ldReport(reportEvent, reportJO)
                }
            }
        } catch (e: Exception) {
        }
        return response.newBuilder().body(content.toResponseBody(response.body?.contentType())).build()
    }
}

package com.ld.phonestore.network.intercept

import com.ld.backend.Backend
import com.ld.sdk.account.api.AccountMgr
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The game store's requests are signed over their JSON body, and a body that isn't JSON goes unsigned. */
@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.start()
        }
    }

    private fun send(body: String?): Request {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor())
            .addInterceptor(Interceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }).build()
        val builder = Request.Builder().url("http://localhost/ldstore/page")
        if (body != null) builder.post(body.toRequestBody("application/json".toMediaType()))
        client.newCall(builder.build()).execute().close()
        return sent!!
    }

    @Test
    fun requestsAreSignedOverTheirBody() {
        AccountMgr.getInstance().setContext(RuntimeEnvironment.getApplication())
        com.ld.projectcore.utils.AppInitializer.initSdks(RuntimeEnvironment.getApplication())

        val get = send(null)
        assertNotNull(get.header("signature"))
        assertEquals("application/json;charset=UTF-8", get.header("Content-Type"))

        // the body is signed as JSON with its slashes unescaped, under the request's own timestamp and nonce
        val sent = send("{\"url\":\"a\\/b\"}")
        val api = com.ld.sdk.account.api.ApiClient.getInstance(RuntimeEnvironment.getApplication())
        val field = { name: String -> api.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(api) as String? }
        val signed = { body: String ->
            org.json.JSONObject(api.buildSignHeader(field("appSecret"), field("gameId"), field("channelId"),
                sent.header("timestamp"), sent.header("nonce"), body)).getString("signature")
        }
        assertEquals(signed("{\"url\":\"a/b\"}"), sent.header("signature"))
        assertNotEquals(signed("{\"url\":\"a/c\"}"), sent.header("signature"))

        // a body that isn't JSON: the request goes out as it was, unsigned
        assertNull(send("name=value").header("signature"))
    }
}

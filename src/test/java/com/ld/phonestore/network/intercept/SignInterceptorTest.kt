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
        assertNotNull(get.header("sign"))
        assertEquals("application/json;charset=UTF-8", get.header("Content-Type"))

        // the body is signed as JSON with its slashes unescaped, with the request's own headers (its time and id)
        // and the app's key: the md5 of the sorted headers, the body and the key
        val sent = send("{\"url\":\"a\\/b\"}")
        val api = com.ld.sdk.account.api.ApiClient.getInstance(RuntimeEnvironment.getApplication())
        val key = api.javaClass.getDeclaredField("appSecret").apply { isAccessible = true }.get(api) as String?
        val signed = { body: String ->
            val headers = listOf("app_id", "channel_id", "device_id", "mnq_version", "protocol_version", "request_id",
                "sdk_platform", "sdk_version", "sub_channel_id", "timestamp", "token", "uid")
            com.ld.sdk.account.utils.AccountCrypto.md5((headers.joinToString("") { "$it=${sent.header(it)}&" } + "body=$body&key=$key").toByteArray())
        }
        assertEquals(signed("{\"url\":\"a/b\"}"), sent.header("sign"))
        assertNotEquals(signed("{\"url\":\"a/c\"}"), sent.header("sign"))

        // a body that isn't JSON: the request goes out as it was, unsigned
        assertNull(send("name=value").header("sign"))
    }
}

/*
 * Serves one canned reply from a MockWebServer, a code 200 envelope whose data is null, to a
 * Retrofit interface built with the store's GsonConverterFactory. The test checks that the body
 * parses as ApiResponse.Success and that getOrNull then gives null instead of failing.
 */
package com.ld.phonestore.network.converter

import com.ld.phonestore.network.entry.ApiResponse
import com.ld.phonestore.network.entry.getOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

/** The store client's replies: a success that carries no data reads as a success with none. */
class GsonConverterFactoryTest {

    /**
     * One GET endpoint typed as ApiResponse<Int>, so a null data field has to read as a missing
     * Int.
     */
    interface Counts {
        @GET("forum/zs/message")
        fun unread(): Call<ApiResponse<Int>>
    }

    @Test
    fun aSuccessWithoutDataGivesNoData() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"code\":200,\"msg\":\"success\",\"data\":null}"))
            val counts = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(Counts::class.java)
            val reply = counts.unread().execute().body()!!
            assertTrue(reply is ApiResponse.Success)
            val unread: Int? = reply.getOrNull()
            assertNull(unread)
        }
    }
}

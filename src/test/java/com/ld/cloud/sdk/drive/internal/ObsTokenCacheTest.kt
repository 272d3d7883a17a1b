/*
 * Drives ObsTokenCache.fetchMineFile against a MockWebServer, with each test queueing one JSON
 * reply before calling loadFiles. setUp points CloudSdk's base URL, user id and token at that
 * server. loadFiles turns the callback into a return value by polling the main looper, so a test
 * reads the bean or LDException directly. One test checks that a code-0 reply is parsed and that
 * the query carries the user, token and file type. Another checks that a code -3 reply yields no
 * bean, that error code, and a call to onLogout.
 */
package com.ld.cloud.sdk.drive.internal

import android.app.Activity
import com.ld.cloud.sdk.base.LDConfig
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo
import com.ld.cloud.sdk.base.bean.MineFileBean
import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.internal.CloudDiskCallback
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.net.CloudSdk
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The cloud disk's file list, as CloudDiskFragment loads it: ObsTokenCache -> CloudDriveRepository -> Retrofit.
 */
@RunWith(RobolectricTestRunner::class)
class ObsTokenCacheTest {
    /**
     * A fresh server per test instance: it must be started in setUp before its URL is read, and it
     * is shut down in tearDown.
     */
    private val server = MockWebServer()
    private var loggedOut = false

    @Before
    fun setUp() {
        server.start()
        PrilaLor.init(RuntimeEnvironment.getApplication())
        CloudSdk.init(
            LDConfig.Builder().baseUrl(server.url("/").toString()).userId("u1").token("t1")
                .ldCloudSdkCallback(object : CloudDiskCallback {
                    override fun onLogout() {
                        // Set only through the CloudSdk callback; the invalid-token test reads it
                        // to see that the logout path ran.
                        loggedOut = true
                    }

                    override fun onSessionExpired(errorMsg: String?) {}

                    override fun onOpenFile(activity: Activity?, mineDeviceInfo: CloudDiskDeviceInfo?, fileInfo: MineFileRecord) {}
                }).build()
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun loadFiles(fileType: Int): Pair<MineFileBean?, LDException?> {
        var result: Pair<MineFileBean?, LDException?>? = null
        ObsTokenCache.getInstance().fetchMineFile(fileType, object : LDErrorCallback<MineFileBean> {
            override fun onResult(result1: MineFileBean?, error: LDException?) {
                result = result1 to error
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s, idling Robolectric's main looper each round so
        // anything the request posts there, including the callback, gets to run.
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // If no callback came before the deadline, result is still null and this throws, failing
        // the test.
        return result!!
    }

    @Test
    fun listsTheUsersFilesOfOneType() {
        server.enqueue(MockResponse().setBody(
            """{"code":0,"msg":"ok","data":{"current":1,"pages":1,"size":1000,"total":1,
               "records":[{"fileName":"game.apk","fileType":1,"id":7,"md5":"abc","path":"https://obs.local/apk/abc.apk","size":2048,"status":1}]}}"""
        ))

        val (bean, error) = loadFiles(1)

        assertNull(error)
        assertEquals("game.apk", bean!!.records!![0].fileName)
        assertEquals(2048L, bean.records!![0].size)
        val request = server.takeRequest()
        // The parameters travel in the query: uid and token come from the LDConfig built in setUp,
        // and fileType comes from loadFiles' argument.
        assertTrue(request.path!!.startsWith("/api/rest/cph/user/file/mine?"))
        assertTrue(request.path!!.contains("uid=u1") && request.path!!.contains("token=t1") && request.path!!.contains("fileType=1"))
    }

    @Test
    fun invalidTokenEndsTheSessionAndGivesNoData() {
        server.enqueue(MockResponse().setBody("""{"code":-3,"msg":"token expired","data":null}"""))

        val (bean, error) = loadFiles(0)

        assertNull(bean)
        assertEquals(-3, error!!.errorCode)
        assertTrue(loggedOut)
    }

    @Test
    fun aCallbackThatIsStartedWithoutItsOwnStartStepReturns() {
        val callback = object : LDErrorCallback<MineFileBean> {
            override fun onResult(result: MineFileBean?, error: LDException?) {}
        }

        // onStart is not overridden here, so this runs the interface's own body; the test passes
        // as long as it returns without throwing.
        callback.onStart()
    }
}

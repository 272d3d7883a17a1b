/*
 * Checks the Flow extensions over NetResponse. response and responseLd unwrap the data or throw
 * NetException, submit returns the value, and submitOrNullCatch turns failures into null. Each
 * test feeds a one-element flowOf inside runBlocking.
 */
package com.brinonex.ld.net.ext

import com.brinonex.ld.net.NetException
import com.brinonex.ld.net.bean.NetResponse
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetExtTest {

    @Test
    fun responseUnwrapsTheDataOfASuccess() = runBlocking {
        assertEquals(listOf("game"), flowOf(NetResponse(200, data = "game")).response().toList())
    }

    @Test
    fun aFailureThrowsItsCodeAndFallsBackToMsgWhenMessageIsEmpty() = runBlocking {
        try {
            // Code 500 is a failure, and the empty message makes the exception carry msg instead,
            // which the check on e.message confirms.
            flowOf(NetResponse<String>(500, msg = "busy", message = "")).response().toList()
            // Reached only if no NetException was thrown.
            fail()
        } catch (e: NetException) {
            assertEquals(500, e.code)
            assertEquals("busy", e.message)
        }
    }

    @Test
    fun responseLdCountsOnlyCodeZeroAsSuccess() = runBlocking {
        // Code 0 is success for responseLd. Code 200, which counts as success for response, makes
        // it throw with message.
        assertEquals(listOf(7), flowOf(NetResponse(0, data = 7)).responseLd().toList())
        try {
            flowOf(NetResponse(200, message = "denied", data = 7)).responseLd().toList()
            fail()
        } catch (e: NetException) {
            assertEquals("denied", e.message)
        }
    }

    @Test
    fun submitOrNullCatchGivesNullForFailuresAndEmptyData() = runBlocking {
        // A failing code and a success without data both give null: the second response has code
        // 200 but no data.
        assertNull(flowOf(NetResponse<String>(500, data = "x")).submitOrNullCatch())
        assertNull(flowOf(NetResponse<String>(200)).submitOrNullCatch())
        assertEquals("x", flowOf(NetResponse(200, data = "x")).submit())
    }
}

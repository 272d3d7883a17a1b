package com.ld.game.request

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ld.backend.Backend
import com.ld.game.fragment.data.RecommendDataManager
import com.ld.game.intent.HomeIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store home's requests: its sections, a section's "more" pages and the prefetched home data, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeRequesterTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.start()
            // the app's store client is made once, at the app's first start: an earlier test's start
            // may have made it before the stand-in ran, so this test's requests get a client of their own
            com.ld.game.network.GameApiManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override fun getLifecycle(): Lifecycle = registry
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun homeSectionsAndMorePagesComeFromTheServer() {
        val requester = HomeRequester()
        val results = mutableListOf<HomeIntent>()
        requester.output(owner) { results.add(it) }
        requester.input(HomeIntent.GetRecommendIntent("LD_ZS_INDEX"))
        waitFor { results.isNotEmpty() }
        val sections = (results.single() as HomeIntent.GetRecommendIntent).data!!
        assertEquals(listOf("热门推荐", "大家都在玩", "新游预约"), sections.map { it.listdesc })
        assertEquals(listOf("星海远征", "方块农场", "龙城传说", "极速赛道"), sections[0].games.map { it.gamename })

        // the second page of two of the first section: from is the offset, to the page size
        results.clear()
        requester.input(HomeIntent.GetMoreGameIntent("games", 301, 2, 2, isRefresh = false))
        waitFor { results.isNotEmpty() }
        val more = results.single() as HomeIntent.GetMoreGameIntent
        assertEquals(listOf("龙城传说", "极速赛道"), more.data!!.games.map { it.gamename })

        // a section the server doesn't have: the intent comes back without data
        results.clear()
        requester.input(HomeIntent.GetMoreGameIntent("games", 999, 0, 20, isRefresh = true))
        waitFor { results.isNotEmpty() }
        assertNull((results.single() as HomeIntent.GetMoreGameIntent).data)
    }

    @Test
    fun prefetchedHomeDataIsHandedOverOnce() {
        RecommendDataManager.requestRecommendData()
        val first = mutableListOf<Int>()
        RecommendDataManager.getResult { first.add(it?.size ?: -1) }
        waitFor { first.isNotEmpty() }
        assertEquals(listOf(3), first)
        // once handed over the data is dropped: a later caller gets nothing until a new request
        val second = mutableListOf<Int>()
        RecommendDataManager.getResult { second.add(it?.size ?: -1) }
        assertEquals(listOf(-1), second)
    }
}

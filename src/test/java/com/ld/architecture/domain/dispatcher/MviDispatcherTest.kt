/*
 * Tests MviDispatcher with a Doubler, which answers a positive input with twice its value and
 * ignores the rest, and with bare LifecycleOwners whose state the test sets by hand. One test
 * checks that a result reaches every started output. The other checks that an output whose owner
 * was destroyed gets nothing.
 */
package com.ld.architecture.domain.dispatcher

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MviDispatcherTest {

    class Doubler : MviDispatcher<Int>() {
        override suspend fun onHandle(intent: Int) {
            // A non-positive input sends no result, so input(-1) below adds nothing to either
            // list.
            if (intent > 0) sendResult(intent * 2)
        }
    }

    class Owner : LifecycleOwner {
        /**
         * The registry drives the owner's lifecycle, and setting currentState moves it through the
         * states in between.
         */
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun inputIsHandledAndItsResultReachesEveryStartedOutput() {
        val dispatcher = Doubler()
        val page = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        val other = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        val pageResults = mutableListOf<Int>()
        val otherResults = mutableListOf<Int>()
        dispatcher.output(page) { pageResults.add(it) }
        dispatcher.output(other) { otherResults.add(it) }
        // The looper is idled after the outputs are registered and again after the inputs, so
        // posted collection and delivery have run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        dispatcher.input(3)
        dispatcher.input(-1)
        shadowOf(Looper.getMainLooper()).idle()

        // Input 3 gives 6 to each list exactly once, and -1 gives nothing.
        assertEquals(listOf(6), pageResults)
        assertEquals(listOf(6), otherResults)
    }

    @Test
    fun aDestroyedOutputGetsNoMoreResults() {
        val dispatcher = Doubler()
        val page = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        val results = mutableListOf<Int>()
        dispatcher.output(page) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // The owner is destroyed after its output is registered, so the 5 sent next, which would
        // give 10, must not arrive.
        page.registry.currentState = Lifecycle.State.DESTROYED

        dispatcher.input(5)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Int>(), results)
    }
}

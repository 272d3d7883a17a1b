/*
 * Checks that throttled click listeners drop clicks that come within their interval and run later
 * ones, and that two listeners on one view share a single interval.
 */
package common.ext

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClickThrottleListenerTest {

    @Test
    fun clicksInsideTheIntervalAreDroppedAndLaterOnesRun() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setThrottledClickListener(300L) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // A sleep of 350 ms passes the 300 ms window; a real sleep is used because the throttle
        // follows elapsed time, not the looper.
        Thread.sleep(350)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun listenersOnTheSameViewShareOneWindow() {
        val view = View(RuntimeEnvironment.getApplication())
        var first = 0
        var second = 0
        val a = ClickThrottleListener(view, 300L) { first++ }
        val b = ClickThrottleListener(view, 300L) { second++ }
        a.onClick(view)
        // b's first click is dropped because a's click on the same view opened the shared window.
        b.onClick(view)
        assertEquals(1, first)
        assertEquals(0, second)
    }
}

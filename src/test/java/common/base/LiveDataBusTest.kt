/*
 * Checks LiveDataBus's keyed channels using an owner held in RESUMED, so observers are active at
 * once. A value posted under one key reaches only that key's observer. An observer added after the
 * post receives nothing, whereas a plain LiveData would hand a new observer its current value.
 */
package common.base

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
class LiveDataBusTest {

    class Page : LifecycleOwner {
        /**
         * Setting RESUMED at construction makes observe() active immediately, with no lifecycle
         * events to drive.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun aMessagePostedUnderAKeyReachesThatKeysObserversAndNotLaterOnes() {
        val detail = mutableListOf<String?>()
        LiveDataBus.getInstance().with<String>("COMMENT").observe(Page()) { detail.add(it) }
        LiveDataBus.getInstance().with<String>("OTHER").postValue("other")
        LiveDataBus.getInstance().with<String>("COMMENT").postValue("liked")
        // postValue delivers through the main looper, so idling it is what runs the deliveries.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("liked"), detail)

        val late = mutableListOf<String?>()
        LiveDataBus.getInstance().with<String>("COMMENT").observe(Page()) { late.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String?>(), late)
    }
}

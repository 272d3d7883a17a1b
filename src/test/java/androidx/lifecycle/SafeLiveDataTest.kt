package androidx.lifecycle

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafeLiveDataTest {

    class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun aValueSetBeforeObservingIsNotReplayedButLaterOnesArrive() {
        val data = SafeLiveData<String>()
        data.value = "old"
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val seen = mutableListOf<String?>()
        data.observe(owner) { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        data.value = "new"
        assertEquals(listOf("new"), seen)

        val fresh = SafeLiveData<String>()
        val seenFresh = mutableListOf<String?>()
        fresh.observe(owner) { seenFresh.add(it) }
        fresh.value = "first"
        assertEquals(listOf("first"), seenFresh)
    }
}

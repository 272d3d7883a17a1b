/*
 * Checks MultiStateView: setViewState shows the view for that state and hides the others, and the
 * listener's state() hears every change. A click reloads only in the error state. That reload
 * switches the view to loading itself, so LOADING appears among the recorded states even though
 * the test never sets it. CONTENT hides the whole view.
 */
package common.ui.widget

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiStateViewTest {

    @Test
    fun statesShowTheirViewAndAClickOnErrorReloads() {
        val context = RuntimeEnvironment.getApplication()
        val stateView = MultiStateView(context)
        val loading = View(context)
        val empty = View(context)
        val error = View(context)
        stateView.setLoading(loading)
        stateView.setEmpty(empty)
        stateView.setError(error)
        val states = mutableListOf<Int>()
        var reloads = 0
        stateView.setOnStateViewListener(object : MultiStateView.OnStateViewListener {
            override fun state(state: Int) {
                states.add(state)
            }

            override fun reload() {
                reloads++
            }
        })

        stateView.setViewState(MultiStateView.STATE_EMPTY)
        assertEquals(View.VISIBLE, stateView.visibility)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, loading.visibility)

        // A click in the empty state does not count as a reload.
        stateView.performClick()
        assertEquals(0, reloads)

        stateView.setViewState(MultiStateView.STATE_ERROR)
        stateView.performClick()
        assertEquals(1, reloads)
        // After the reload the loading view shows and the error view is gone.
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(View.GONE, error.visibility)

        stateView.setViewState(MultiStateView.STATE_CONTENT)
        // The content state hides the whole state view instead of showing a child.
        assertEquals(View.GONE, stateView.visibility)
        assertEquals(
            listOf(MultiStateView.STATE_EMPTY, MultiStateView.STATE_ERROR, MultiStateView.STATE_LOADING, MultiStateView.STATE_CONTENT),
            states
        )
    }
}

/*
 * Exercises MultiStateManager over a bare MultiStateView. The first test walks through loading,
 * empty, error and content, checking which child is visible, the empty text, and that tapping the
 * error view calls reload and returns to loading. The second passes a layout as loadingStyle and
 * checks that the loading view's ShimmerFrameLayout animates only while loading.
 */
package com.ld.commonlib.manager

import android.view.View
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.ld.commonlib.view.StateErrorLayout
import com.ld.commonlib.view.StateLoadLayout
import com.ld.gamemodel.R
import common.ui.widget.MultiStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiStateManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Finds the one child of type T; single() throws if there is none or more than one, so it also
     * checks that each state view was added just once.
     */
    private inline fun <reified T : View> MultiStateView.child(): T =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>().single()

    @Test
    fun pageStatesShowLoadingEmptyAndErrorAndAnErrorTapReloads() {
        val stateView = MultiStateView(context)
        var reloads = 0
        val manager = MultiStateManager(stateView, empty = "暂无评论", reload = { reloads++ })

        manager.showLoading()
        assertEquals(View.VISIBLE, stateView.visibility)
        assertEquals(View.VISIBLE, stateView.child<StateLoadLayout>().visibility)
        // The default loading layout is state_loading, inflated into the loading view.
        assertTrue(stateView.child<StateLoadLayout>().findViewById<View>(R.id.iv_gif) != null)

        manager.showEmpty()
        assertEquals(View.GONE, stateView.child<StateLoadLayout>().visibility)
        // The empty view is found by state rather than by type: it is the one visible child whose
        // first child is a TextView.
        val emptyText = (0 until stateView.childCount).map { stateView.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }
            .mapNotNull { (it as? android.view.ViewGroup)?.getChildAt(0) as? TextView }
            .single()
        assertEquals("暂无评论", emptyText.text.toString())

        manager.showError()
        val error = stateView.child<StateErrorLayout>()
        assertEquals(View.VISIBLE, error.visibility)
        error.performClick()
        assertEquals(1, reloads)
        // One tap gave one reload, and the manager switched back to loading by itself.
        assertEquals(View.VISIBLE, stateView.child<StateLoadLayout>().visibility)

        manager.showContent()
        assertEquals(View.GONE, stateView.visibility)
    }

    @Test
    fun skeletonShimmerRunsOnlyWhileLoading() {
        val stateView = MultiStateView(context)
        val manager = MultiStateManager(stateView, loadingStyle = R.layout.ld_common_title)
        // The shimmer is looked up before any show call, so it must already exist once the manager
        // is built with this loadingStyle.
        val shimmer = stateView.child<StateLoadLayout>().let { load ->
            (0 until load.childCount).map { load.getChildAt(it) }.filterIsInstance<ShimmerFrameLayout>().single()
        }

        manager.showLoading()
        assertTrue(shimmer.isShimmerStarted)
        manager.showError()
        assertFalse(shimmer.isShimmerStarted)
        manager.showLoading()
        assertTrue(shimmer.isShimmerStarted)
        manager.showContent()
        assertFalse(shimmer.isShimmerStarted)
    }
}

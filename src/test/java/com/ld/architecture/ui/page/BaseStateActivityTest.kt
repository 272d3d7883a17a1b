/*
 * Checks BaseStateActivity's mStates. For a page declared with DemoState it holds a DemoState, and
 * after controller.recreate the new activity instance holds the very same object, so the state
 * outlives the activity.
 */
package com.ld.architecture.ui.page

import android.os.Bundle
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseStateActivityTest {

    class DemoState : PageState()

    class DemoPage : BaseStateActivity<DemoState>() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        /**
         * Exposes the protected holder to the test.
         */
        fun states() = mStates
    }

    @Test
    fun aPagesStateHolderIsItsDeclaredStateAndSurvivesRecreation() {
        val controller = Robolectric.buildActivity(DemoPage::class.java).setup()
        val state = controller.get().states()
        assertTrue(state is DemoState)
        controller.recreate()
        assertSame(state, controller.get().states())
    }
}

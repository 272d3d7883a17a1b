/*
 * Builds a small LdBaseActivity subclass under Robolectric and checks three things after setup.
 * The binding's root must be the first child of android.R.id.content. The view, data and listener
 * hooks must each run once, in that order. The decor view must carry the light-status-bar flag.
 */
package com.ld.commonlib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LdBaseActivityTest {

    class DemoBinding(private val root: FrameLayout) : ViewBinding {
        override fun getRoot(): View = root

        companion object {
            /**
             * Same static inflate signature as generated view-binding classes; parent and
             * attachToParent are ignored, and each call wraps a new FrameLayout.
             */
            @JvmStatic
            fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
                DemoBinding(FrameLayout(inflater.context))
        }
    }

    class DemoPage : LdBaseActivity<DemoBinding>() {
        val calls = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme is set before super.onCreate, so it is in place when the base
            // class builds its content.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun onInitView(savedInstanceState: Bundle?) {
            calls.add("view")
        }

        override fun onInitData() {
            calls.add("data")
        }

        override fun onInitListener() {
            calls.add("listener")
        }
    }

    @Test
    fun aPageShowsItsBindingThenRunsViewDataAndListenerHooksInOrder() {
        val page = Robolectric.buildActivity(DemoPage::class.java).setup().get()
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        assertSame(page.mViewBind.root, content.getChildAt(0))
        assertEquals(listOf("view", "data", "listener"), page.calls)
        assertTrue(page.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }
}

/*
 * Registers NetworkStateManager as a lifecycle observer of a small AppCompat activity, then sends
 * connectivity broadcasts with no active network, once while the page is resumed and once after it
 * is paused. The first broadcast must leave a toast with the not-good text in its custom view, and
 * the second must leave none.
 */
package com.ld.architecture.data.response.manager

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ld.gamemodel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkStateManagerTest {

    class Page : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate because AppCompatActivity requires an
            // AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            lifecycle.addObserver(NetworkStateManager)
        }
    }

    @Test
    fun losingTheNetworkWhileAPageIsShownTellsTheUserOnlyThen() {
        val controller = Robolectric.buildActivity(Page::class.java).setup()
        val page = controller.get()
        val connectivity = page.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network info reads as no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        page.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Broadcasts reach receivers through the main looper, so the looper is idled before
        // looking for the toast.
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast()
        // The toast uses a custom view, and view!! throws if a plain text toast was shown instead.
        assertEquals(
            page.getString(R.string.p4_network_not_good),
            toast.view!!.findViewById<TextView>(R.id.toast_tv).text.toString()
        )

        // Resetting clears the first toast, so the final check sees only toasts shown after
        // pausing.
        ShadowToast.reset()
        controller.pause()
        page.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }
}

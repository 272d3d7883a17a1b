/*
 * Checks that GlideUtils starts a Glide load for an ImageView while its activity is alive, and
 * starts none once the activity is destroyed.
 */
package com.ld.commonlib.utils

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideUtilsTest {

    class Page : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Glide keeps a view target's request in this tag, so a null tag means no load was started for
     * the view.
     */
    private fun request(view: ImageView) = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)

    @Test
    fun imagesLoadIntoViewsOfALivePageOnly() {
        val controller = Robolectric.buildActivity(Page::class.java).setup()
        val live = ImageView(controller.get())
        GlideUtils.displayGifCompat("https://img.example/icon.gif", live, 10)
        assertNotNull(request(live))

        val gone = ImageView(controller.get())
        // The view is made before destroy, so only the activity's state differs from the live
        // case.
        controller.pause().stop().destroy()
        GlideUtils.displayRiOvalImage("https://img.example/head.png", gone)
        assertNull(request(gone))
    }
}

/*
 * Builds a full-screen dialog whose only content is a ViewPager2, with one page per URL in the
 * list. showSimpleImage wraps its single URL in a list and goes through showImages.
 */
package com.ld.game.widget.draggrally

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ld.commonlib.utils.GlideUtils

/** Shows images full screen, one a page; a tap closes the viewer. */
object ImageViewerHelper {

    fun showImages(context: Context, images: ArrayList<String>, position: Int) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager2(context)
        // The adapter reads the caller's list by reference. Each holder is a bare ImageView
        // filling the page, and binding loads the URL at that index through GlideUtils.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnClickListener { dialog.dismiss() }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                GlideUtils.displayImage(images[position], holder.itemView as ImageView)
            }

            override fun getItemCount() = images.size
        }
        // Opens on the chosen entry without the scroll animation: position 2 of five URLs starts
        // on the third image.
        pager.setCurrentItem(position, false)
        dialog.setContentView(pager)
        dialog.show()
    }

    /** One image; this viewer uses no title, opening view or flag. */
    fun showSimpleImage(context: Context, url: String, title: String, from: View?, flag: Boolean = false) {
        // The lone URL becomes a one-page list opened at index 0.
        showImages(context, arrayListOf(url), 0)
    }
}

package com.ld.game.view

import android.view.View
import android.view.ViewGroup

/** Makes and fills the pages of an MVPager2. */
abstract class BaseLoader {
    abstract fun createView(parent: ViewGroup, viewType: Int): View

    /** Fills a page through its holder; by default hands its view to display(View, …). */
    open fun display(holder: CusBaseViewHolder, content: Any, position: Int) {
        display(holder.itemView, content, position)
    }

    /** Fills a page's view with content (the list's item at position). */
    open fun display(targetView: View, content: Any, position: Int) {
    }
}

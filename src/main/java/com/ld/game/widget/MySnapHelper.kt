package com.ld.game.widget

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper

/** Snaps the detail page's gallery one entry at a time. */
class MySnapHelper : PagerSnapHelper() {

    /** The view's height as a property an animator can drive. */
    class ViewWrapper(private val view: View) {
        var height: Int
            get() = view.layoutParams.height
            set(value) {
                view.layoutParams.height = value
                view.requestLayout()
            }
    }
}

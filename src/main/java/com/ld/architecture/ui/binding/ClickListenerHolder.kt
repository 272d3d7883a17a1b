package com.ld.architecture.ui.binding

import android.view.View

/**
 * Simple class to hold an onClickListener.
 */
open class ClickListenerHolder : View.OnClickListener {
    var listener: View.OnClickListener? = null

    override fun onClick(view: View) {
        // Throws NullPointerException if clicked while no listener is set.
        listener!!.onClick(view)
    }

    /**
     * Replaces the current listener with a new one.
     */
    fun replaceListener(l: View.OnClickListener?) {
        listener = l
    }
}

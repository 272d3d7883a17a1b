/*
 * Debounces clicks: those within time ms of the last accepted click are ignored, and the others
 * call the fragment's onComment.
 */
package com.ld.game.fragment

import android.os.SystemClock
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class CommentClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    private var time: Long = 0
    private var view: View
    private var fragment: GameDetailFragment

    constructor(time: Long, view: View, fragment: GameDetailFragment){
       this.time = time
        this.view = view
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        val timeNow = SystemClock.elapsedRealtime()
        // With time 500 and a click accepted at 1000, a click at 1500 is dropped and one at 1501
        // passes.
        if (timeNow - lastClickTime > time || this is Checkable) {
            lastClickTime = timeNow
            (view as LinearLayout).let { fragment.onComment() }
        }
    }
}

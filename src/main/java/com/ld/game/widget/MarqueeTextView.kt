/*
 * Text view that scrolls its text endlessly while its lifecycle owner is resumed and shows an end
 * ellipsis while paused. It registers itself with the view tree's lifecycle owner on attach and
 * unregisters on detach, and overrides selection and focus so the marquee does not stop when focus
 * moves.
 */
package com.ld.game.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), DefaultLifecycleObserver{

    // Always report selected so the marquee keeps scrolling
    override fun isSelected(): Boolean {
        return true
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Passes true regardless of the real focus, so losing focus never halts the marquee.
        super.onFocusChanged(true, direction, previouslyFocusedRect)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Loss of window focus is not forwarded to super at all.
        if(hasWindowFocus){
            super.onWindowFocusChanged(true)
        }
    }

    fun marqueeStart(){
        isFocusable=true
        isFocusableInTouchMode=true
        setSingleLine()
        isHorizontalFadingEdgeEnabled=true
        ellipsize =TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit =-1
    }

    fun marqueeStop(){
        isFocusable=false
        isFocusableInTouchMode=false
        setSingleLine()
        isHorizontalFadingEdgeEnabled=false
        ellipsize =TextUtils.TruncateAt.END
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner, marqueeStart and marqueeStop run only if called directly.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        marqueeStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        marqueeStop()
    }
}

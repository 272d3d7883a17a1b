/*
 * A TextView that keeps a marquee scrolling by always reporting itself as selected and by passing
 * focus to its superclass as gained. It switches between marquee mode and end-ellipsis mode
 * following the lifecycle of the view tree's owner. On attach it registers as an observer of that
 * lifecycle, and on detach it removes itself. onResume then applies the marquee settings, and
 * onPause applies the ellipsized, non-focusable settings.
 */
package com.ld.commonlib.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * 让TextView获取焦点的方式显示跑马灯的效果
 */
class MarqueeTextView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs,
    defStyleAttr
),DefaultLifecycleObserver {

    protected override fun onFocusChanged(
        focused: Boolean, direction: Int,
        previouslyFocusedRect: Rect?
    ) {
// 重写此函数使其永远处于获取焦点的状态以显示跑马灯效果
        super.onFocusChanged(true, direction, previouslyFocusedRect)
    }

    // When window focus is lost the superclass is not called at all, so the view never handles
    // that loss.
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
// 重写此函数使其永远处于获取焦点的状态以显示跑马灯效果
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true)
        }
    }

    fun marqueeStart(){
        // 为了让其可以通过获取焦点来实现跑马灯效果所做的基本设置
        setFocusable(true);
        setFocusableInTouchMode(true)
        setSingleLine()
        setHorizontalFadingEdgeEnabled(false)
        setEllipsize(TextUtils.TruncateAt.MARQUEE) // 设置对其方式为跑马跳效果
        setMarqueeRepeatLimit(-1) // 无限循环滚动
    }
    // Single-line mode is kept here so the text still ellipsizes at the end instead of wrapping.
    private fun marqueeStop(){
        setFocusable(false);
        setFocusableInTouchMode(false)
        setSingleLine()
        setHorizontalFadingEdgeEnabled(false)
        setEllipsize(TextUtils.TruncateAt.END) // 设置对其方式
    }

    override fun isSelected(): Boolean {
        // 始终返回选中状态，使跑马灯保持滚动
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the tree has no lifecycle owner, no observer is added and the resume/pause switching
        // never happens. If the owner is already resumed when the observer is added, the lifecycle
        // replays the events up to resumed, so marqueeStart runs at once.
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

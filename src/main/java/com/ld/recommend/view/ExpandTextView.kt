/*
 * Text view that starts collapsed to a configurable number of lines and, on each click, animates
 * its height between collapsed and full. It draws an expand or collapse icon in extra right
 * padding. Styled attributes supply the line count, duration and icons, with library drawables as
 * fallback icons. onMeasure records the collapsed height and reserves the icon space once, toggle
 * switches maxLines and animates between the heights, and setText clears the expanded flag.
 */
package com.ld.recommend.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ld.recommend.R

class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle), View.OnClickListener {

    val DEFAULT_ANIMATION_DURATION = 600
    val DEFAULT_MIN_LINES = 4
    private var maxCollapsedLines = 0
    private var animationDuration = 0

    private var expandDrawable: Drawable? = null
    private var collapseDrawable: Drawable? = null
    private var expandable = true
    private var expanded = false
    private var collapsedHeight = 0
    private var expandedHeight = 0
    private var paddingApplied = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView)
        // Defaults are 4 lines and 600 ms when the attributes are absent.
        maxCollapsedLines = ta.getInt(R.styleable.ExpandTextView_maxCollapsedLines, DEFAULT_MIN_LINES)
        animationDuration = ta.getInt(R.styleable.ExpandTextView_animationDuration, DEFAULT_ANIMATION_DURATION)
        expandDrawable = ta.getDrawable(com.lcodecore.extextview.R.styleable.ExpandTextView_expandDrawable)
        collapseDrawable = ta.getDrawable(com.lcodecore.extextview.R.styleable.ExpandTextView_collapseDrawable)
        ta.recycle()
        // defaults
        if (expandDrawable == null) {
            expandDrawable = context.getDrawable(com.lcodecore.extextview.R.drawable.ic_expand_small_holo_light)
        }
        if (collapseDrawable == null) {
            collapseDrawable = context.getDrawable(com.lcodecore.extextview.R.drawable.ic_collapse_small_holo_light)
        }
        maxLines = maxCollapsedLines
        isClickable = true
        setOnClickListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fewer lines than maxCollapsedLines turns toggling and the icon off; nothing shown here
        // turns it back on.
        if (lineCount < maxCollapsedLines) {
            expandable = false
            return
        }
        // This runs on every measure that reaches here, whatever maxLines is at that moment.
        collapsedHeight = measuredHeight
        if (!paddingApplied) {
            // paddingApplied keeps the icon width from being added to the right padding again on
            // later measures.
            setPadding(paddingLeft, paddingTop, paddingRight + expandDrawable!!.intrinsicWidth, paddingBottom)
            paddingApplied = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!expandable) {
            return
        }
        // Moves the canvas to the start of the right padding, with the icon's bottom at the
        // content bottom. The expand icon's height sets the vertical offset for both icons.
        val leftOffset = width - paddingRight
        val topOffset = height - paddingBottom - expandDrawable!!.intrinsicHeight
        canvas?.translate(leftOffset.toFloat(), topOffset.toFloat())
        var d: Drawable? = null
        if (expanded) {
            d = collapseDrawable
        } else {
            d = expandDrawable
        }
        d!!.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        d.draw(canvas!!)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Only the flag is reset; maxLines and the current height are left as they were.
        expanded = false
        super.setText(text, type)
    }

    fun release() {

    }

    /**
     * toggle expand or collapse
     */
    private fun toggle() {
        if (!expandable) {
            return
        }
        expanded = !expanded
        if (expanded) {
            maxLines = Integer.MAX_VALUE
            // getLineTop(lineCount) is the bottom of the last line, so ten lines of 40 px give
            // 400.
            expandedHeight = layout.getLineTop(lineCount)
            animateHeight(collapsedHeight, expandedHeight)
        } else {
            maxLines = maxCollapsedLines
            // This recomputes the collapsed height from the layout as the top of line
            // maxCollapsedLines, replacing the value from measuring.
            collapsedHeight = layout.getLineTop(maxCollapsedLines)
            animateHeight(expandedHeight, collapsedHeight)
        }
    }

    private fun animateHeight(start: Int, end: Int) {
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = animationDuration.toLong()
        // Each frame sets an exact pixel height through TextView.setHeight.
        anim.addUpdateListener { animation -> this@ExpandTextView.height = animation.animatedValue as Int }
        clearAnimation()
        anim.start()
    }

    override fun onClick(v: View?) {
        toggle()
    }
}

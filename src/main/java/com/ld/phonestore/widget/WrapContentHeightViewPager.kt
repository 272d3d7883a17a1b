/*
 * Sizes a ViewPager to its tallest child: every child is measured with unbounded height, and the
 * largest result becomes an exact height for the pager's own measuring.
 */
package com.ld.phonestore.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

class WrapContentHeightViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var count = childCount
        var maxHeight = 0
        var h = 0
        // Measure each child without a height limit and take the tallest as the pager height
        for (i in 0 until count) {
            var child = getChildAt(i)
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            h = child.measuredHeight
            if (h > maxHeight) {
                maxHeight = h
            }
        }

        // The incoming height spec is ignored, so a parent's height limit does not cap the pager;
        // with no children maxHeight stays 0 and the pager measures to zero height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY))
    }
}

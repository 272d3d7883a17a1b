/*
 * A TabLayout that, in each of its constructors, lowers the minimum width of scrollable tabs to 10
 * by writing TabLayout's private field through reflection.
 */
package com.ld.base.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class CusTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        initMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initMinWidth()
    }

    private fun initMinWidth() {
        try {
            // If the field is missing or cannot be set, the stack trace is printed and TabLayout
            // keeps its own minimum width.
            val declaredField = TabLayout::class.java.getDeclaredField("scrollableTabMinWidth")
            declaredField.isAccessible = true
            declaredField[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

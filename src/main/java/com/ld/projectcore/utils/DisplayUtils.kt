/*
 * Top-level helpers that convert dp and sp sizes to pixels through DisplayUtils2, switch the
 * visibility of several views in one call, and format or round numbers. The visibility helpers
 * assign only when the current state differs.
 */
package com.ld.projectcore.utils

import android.view.View

import java.math.BigDecimal
import java.text.NumberFormat

//dp 转换px

fun dpToPx(dp: Int): Int {
    return DisplayUtils2.dp2px(dp.toFloat()).toInt()
}


//sp 转换px

fun spToPx(sp: Int): Int {
    return DisplayUtils2.sp2px(sp.toFloat()).toInt()
}
//dp 转换px

fun dpToPx(dp: Float): Float {
    return DisplayUtils2.dp2px(dp).toFloat()
}

fun setViewsGone(hide: Boolean, vararg views: View) {
    for (view in views) {
        if (hide) {
            if (view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        } else {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * Works like setViewsGone but hides with INVISIBLE, so hidden views keep their layout space.
 */
fun setViewsInvisible(hide: Boolean, vararg views: View) {
    for (view in views) {
        if (hide) {
            if (view.visibility != View.INVISIBLE) {
                view.visibility = View.INVISIBLE
            }
        } else {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * The percent instance multiplies by 100 and starts with zero fraction digits, so a larger minimum
 * raises the maximum with it; 0.1234f with 1 digit formats as 12.3% in a locale with that style.
 */
fun formatPercent(value: Float, fractionDigits: Int): String {
    val format: NumberFormat = NumberFormat.getPercentInstance()
    format.setMinimumFractionDigits(fractionDigits)
    return format.format(value)
}

fun roundFloat(value: Float, example: Int): Float {
    // Built from the float's decimal string, so 2.675 is taken as written and
    // rounds to 2.68 at scale 2.
    var bigDecimal = BigDecimal(value.toString())
    // example is the number of decimal places: at scale 1, HALF_UP turns 1.25 into 1.3, and a
    // negative scale rounds left of the point.
    bigDecimal = bigDecimal.setScale(example, BigDecimal.ROUND_HALF_UP)
    return bigDecimal.toFloat()
}

fun roundDouble(value: Double, example: Int): Double {
    // Rounds the text of Double.toString, so 1.005 at scale 2 gives 1.01.
    var bigDecimal = BigDecimal(value.toString())
    bigDecimal = bigDecimal.setScale(example, BigDecimal.ROUND_HALF_UP)
    return bigDecimal.toDouble()
}

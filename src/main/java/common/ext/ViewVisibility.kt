/*
 * Null-safe visibility setters: GONE drops the view from layout, INVISIBLE keeps its space, and
 * the vararg forms skip nulls.
 */
package common.ext

import android.view.View

fun View?.showView() {
    this?.visibility = View.VISIBLE
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

fun View?.invisibleView() {
    this?.visibility = View.INVISIBLE
}

fun showView(vararg views: View?) = views.forEach { it.showView() }

fun hideView(vararg views: View?) = views.forEach { it.hideView() }

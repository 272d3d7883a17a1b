/*
 * Rounds views either by clipping to an outline or with a rounded GradientDrawable background.
 * Each helper that applies an outline to a view goes through applyClipOutline.
 */
package common.ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 圆角
 */
object ShapeExt {
    /** Clips the view to rounded corners of the given radius in px. */
    @JvmStatic
    fun setRoundCorner(view: View, radius: Int) = view.setCornerRadius(radius)
}

fun View.setCornerRadius(radius: Int) = applyClipOutline(getRoundOutline(radius))

fun cornerOf(radius: Int): ViewOutlineProvider = getRoundOutline(radius)

fun View.applyCorner(provider: ViewOutlineProvider) = applyClipOutline(provider)

fun View.applyOutlineProvider(provider: ViewOutlineProvider) = applyClipOutline(provider)

/**
 * 圆角矩形，px
 */
fun roundShape(radius: Int): Drawable = GradientDrawable().apply { cornerRadius = radius.toFloat() }

/**
 * 以形状为背景并按其轮廓裁剪
 */
fun View.setShapeBackground(shape: Drawable) {
    background = shape
    // By default the outline comes from the background, so this clips the view's drawing to the
    // shape's rounded edge.
    clipToOutline = true
}

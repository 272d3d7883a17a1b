/*
 * Draws a horizontal progress bar. draw clips to a rectangle whose chosen ends are rounded, fills
 * it with the background colour, then fills the left progress/max share of the width with the
 * progress colour. Setting max or progress triggers a redraw, and setAlpha scales both colours'
 * own alpha.
 */
package com.ld.phonestore.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A bar on backgroundColor filled from the left with progressColor, progress of max;
 * radius rounds the ends that mode names.
 */
class RoundProgressDrawable(
    private val backgroundColor: Int,
    private val progressColor: Int,
    private val radius: Float,
    private val mode: CornerMode
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawAlpha = 255

    var max = 100L
        set(value) {
            field = value
            invalidateSelf()
        }
    var progress = 0
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val left = if (mode == CornerMode.LEFT_ROUND || mode == CornerMode.BOTH_ROUND) radius else 0f
        val right = if (mode == CornerMode.RIGHT_ROUND || mode == CornerMode.BOTH_ROUND) radius else 0f
        val clip = Path()
        // The array holds x and y radii for the top-left, top-right, bottom-right and bottom-left
        // corners in turn, so left rounds both left corners and right both right ones.
        clip.addRoundRect(RectF(b), floatArrayOf(left, left, right, right, right, right, left, left), Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        paint.color = backgroundColor
        // Combines the colour's own alpha with the drawable's. Example: a colour alpha of 128
        // stays 128 at drawAlpha 255 and becomes 64 at drawAlpha 128.
        paint.alpha = (backgroundColor ushr 24) * drawAlpha / 255
        canvas.drawRect(b, paint)
        // Progress is clamped to 0..max, and a max of zero or less draws no progress. Example:
        // progress 150 with max 100 fills the whole width; progress 25 fills a quarter.
        val done = if (max <= 0) 0f else progress.toLong().coerceIn(0L, max).toFloat() / max
        paint.color = progressColor
        paint.alpha = (progressColor ushr 24) * drawAlpha / 255
        canvas.drawRect(b.left.toFloat(), b.top.toFloat(), b.left + b.width() * done, b.bottom.toFloat(), paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        drawAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

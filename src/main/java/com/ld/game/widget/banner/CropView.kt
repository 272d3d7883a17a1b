/*
 * Wraps a single child and clips its drawing so that only a fraction of it shows, for reveal
 * effects. crop sets that fraction and which side the cut moves from, then redraws. On API 26 and
 * above, the cut edge is a half-ellipse whose width is percent of the view width. Older versions
 * use a straight rectangular clip. A fraction of 1 shows the whole child in both modes.
 */
package com.ld.game.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class CropView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Visible fraction: 1 shows everything and 0 hides everything.
     */
    private var mFloat = 1f

    /**
     * 是否是左侧裁剪
     * */
    private var mFromLeft = false

    /**
     * 弧形宽度
     * */
    private var percent = 0.25f

    /**
     * Reused in each onDraw to avoid allocating during drawing.
     */
    private val path = Path()

    private val arcRect = RectF()

    init {
        // A ViewGroup skips onDraw by default, so the clip here would never be applied without
        // this.
        setWillNotDraw(false)
    }

    fun crop(mFloat: Float, fromLeft: Boolean) {
        this.mFloat = mFloat
        this.mFromLeft = fromLeft
        invalidate()
    }

    /**
     * No invalidate here, so the new width appears on the next redraw.
     */
    fun setPercent(percent: Float) {
        this.percent = percent
    }

    override fun onDraw(canvas: Canvas) {
        if (mFromLeft) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                path.reset()
                val w = measuredWidth.toFloat()
                val h = measuredHeight.toFloat()
                val argWidth = percent * w
                // With w = 400, percent 0.25 and mFloat 0.5, argWidth is 100, start is 250 and end
                // is 150. The hidden shape covers x up to 150 and bulges to 250 at mid-height. At
                // mFloat 1, end is −100 and nothing is hidden.
                val start = mFloat * (w + argWidth)
                val end = w - mFloat * (w + argWidth)
                path.moveTo(-start, 0f)
                path.lineTo(end, 0f)
                path.lineTo(end, h)
                path.lineTo(-start, h)
                path.close()
                arcRect.set(end - argWidth, 0f, end + argWidth, h)
                // Because forceMoveTo is true, the arc becomes its own contour, a half-ellipse
                // bulging right from the rectangle's right edge.
                path.arcTo(arcRect, -90f, 180f, true)
                canvas.clipOutPath(path)
            } else {
                canvas.clipRect(measuredWidth - measuredWidth * mFloat, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                path.reset()
                val w = measuredWidth * mFloat
                val argumentWidth = percent * measuredWidth

                // With a width of 400, mFloat 0.5 and argumentWidth 100, start is −250 and end is
                // −50. The arc reaches x 50, so only that slice stays visible. At mFloat 1 the
                // kept area spans 0 to 400.
                val start = (1 - mFloat) * (-measuredWidth - argumentWidth)
                val end = start + w
                path.moveTo(start, 0f)
                path.lineTo(end, 0f)
                path.lineTo(end, measuredHeight.toFloat())
                path.lineTo(start, measuredHeight.toFloat())
                path.close()
                arcRect.set(end - argumentWidth, 0f, end + argumentWidth, measuredHeight.toFloat())
                path.arcTo(arcRect, -90f, 180f, true)
                canvas.clipPath(path)
            } else {
                canvas.clipRect(0f, 0f, measuredWidth * mFloat, measuredHeight.toFloat())
            }
        }
        // The clip stays on the canvas, so it also limits the child drawn after onDraw.
        super.onDraw(canvas)
    }

    fun clearState() {
        mFloat = 1f
        invalidate()
    }

    override fun addView(child: View) {
        // Through this overload the view holds at most one child; the new one replaces any
        // existing child.
        removeAllViews()
        super.addView(child)
    }
}

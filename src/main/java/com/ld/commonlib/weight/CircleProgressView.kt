/*
 * Draws a circular progress ring: onDraw strokes a full background oval, then lays a round-capped
 * arc sized by progress on top. setProgress clamps the value and calls invalidate so the next
 * onDraw uses it; the paints take stroke width and colors once, at construction.
 */
package com.ld.commonlib.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CircleProgressView(context: Context, attrs: AttributeSet): View(context, attrs) {

    private var progress = 0

    private var progressColor = Color.parseColor("#18C2F0")

    private var bgColor = Color.parseColor("#66FFFFFF")

    private var strokeWidth = 4f.dp

    private val bgPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressView.strokeWidth
            color = bgColor
        }

    private val progressPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressView.strokeWidth
            color = progressColor
            strokeCap = Paint.Cap.ROUND
        }
    
    private val Float.dp: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // view; a 4dp stroke puts the rect 2dp in.
        val strokeM = strokeWidth / 2
        val rect = RectF(strokeM, strokeM, width - strokeM, height - strokeM)
        canvas.drawOval(rect, bgPaint)

        // Maps 0..100 to degrees, e.g. 25 gives 90; the arc starts at -90 (top) and sweeps
        // clockwise.
        val angle = progress * 360/100f
        canvas.drawArc(rect, -90f, angle, false, progressPaint)
    }

    fun setProgress(progress: Int) {
        // Out-of-range input is clamped, so 150 draws a full ring and -5 draws none.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

}

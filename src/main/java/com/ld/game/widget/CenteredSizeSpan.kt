/*
 * Draws the spanned characters at a fixed sp size, centred vertically between the line's top and
 * bottom. The sp value is converted to pixels once. getSize and draw both apply that size to the
 * paint, so the measured width matches the drawn text.
 */
package com.ld.game.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.util.TypedValue

internal class CenteredSizeSpan(private val size: Int, private val context: Context) : ReplacementSpan() {
    //转换为px
    private val pxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        size.toFloat(),
        context.resources.displayMetrics).toInt()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = pxSize.toFloat()
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.textSize = pxSize.toFloat()
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        //计算y方向的位置
        val centerY = (top + bottom) / 2 - (fm.descent + fm.ascent) / 2
        canvas.drawText(text!!, start, end, x, centerY.toFloat(), paint)
    }
}

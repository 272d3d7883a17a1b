/*
 * Turns a TextView's raw touch events into press highlighting and click dispatch for IPressedSpan
 * spans. On down it finds the span under the finger, marks it pressed and selects its text range.
 * A move that leaves that span cancels the press, and up fires onClick on the span still held. The
 * pressed span is kept between calls, so each helper serves one TextView and must get that view's
 * events in order.
 */
package com.ld.game.widget.allText

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.util.Log
import android.view.MotionEvent
import android.widget.TextView

class SpanClickHelper {
    /**
     * Span pressed on the last down, kept until up, or until a move leaves it; null when no press
     * is active.
     */
    private var mPressedSpan: IPressedSpan? = null

    /**
     * span 需实现 IPressedSpan
     *
     * @param textView  widget
     * @param spannable widget.getText()
     * @param event     当前事件
     * @return 如果为 true 表示可以消耗事件
     */
    fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down on plain text yields null, so false is returned and the view can handle
                // the gesture normally.
                mPressedSpan = getPressedSpan(textView, spannable, event)
                if (mPressedSpan != null) {
                    // 调用 onPressed 来实现 span 高亮效果
                    mPressedSpan!!.setPressed(true)
                    // Selecting the span's range gives visible feedback while the finger stays
                    // down.
                    Selection.setSelection(
                        spannable, spannable.getSpanStart(mPressedSpan),
                        spannable.getSpanEnd(mPressedSpan)
                    )
                }
                return mPressedSpan != null
            }

            MotionEvent.ACTION_MOVE -> {
                val pressedSpan: IPressedSpan? = getPressedSpan(textView, spannable, event)
                if (mPressedSpan != null) {
                    // Moving onto other text or another span drops the press for good; moving back
                    // later does not restore it.
                    if (pressedSpan != mPressedSpan) {
                        mPressedSpan!!.setPressed(false) // 调用 onPressed 来实现 span 高亮效果
                        mPressedSpan = null
                        Selection.removeSelection(spannable)
                    }
                }
                // Keeps consuming moves only while the original span is still under the finger.
                return mPressedSpan != null
            }

            MotionEvent.ACTION_UP -> {
                var wasConsumed = false
                if (mPressedSpan != null) {
                    // 调用 onPressed 来实现 span 高亮效果
                    mPressedSpan!!.setPressed(false)
                    mPressedSpan!!.onClick(textView) // 点击响应事件
                    wasConsumed = true
                }
                // Reset on every up so the next gesture starts with no pressed span.
                mPressedSpan = null
                Selection.removeSelection(spannable)
                return wasConsumed
            }

            else -> {
                // Other actions, such as cancel, unhighlight the span and return false;
                // mPressedSpan itself stays set here.
                if (mPressedSpan != null) {
                    mPressedSpan!!.setPressed(false)
                }
                Selection.removeSelection(spannable)
            }
        }
        return false
    }

    // 获取被 touch 的 span
    private fun getPressedSpan(v: TextView, sp: Spannable, event: MotionEvent): IPressedSpan? {
        // Maps view coordinates to layout coordinates: event x 120, totalPaddingLeft 16, scrollX 0
        // gives x 104; event y 50, totalPaddingTop 10, scrollY 30 gives y 70.
        var x: Int = event.x.toInt()
        var y: Int = event.y.toInt()
        x -= v.totalPaddingLeft
        y -= v.totalPaddingTop
        x += v.scrollX
        y += v.scrollY
        val layout: Layout = v.layout
        val line: Int = layout.getLineForVertical(y)
        return try {
            // getOffsetForHorizontal returns the nearest offset even past the line's end, hence
            // the line-bounds check that follows.
            var off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            // 触摸点不在该行文字范围内时使用无效偏移
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                off = -1
            }
            val spans: Array<IPressedSpan?> =
                sp.getSpans(off, off, IPressedSpan::class.java)
            // When several spans cover the offset, only the first returned is used.
            if (spans.isEmpty()) {
                null
            } else spans[0]
        } catch (e: IndexOutOfBoundsException) {
            Log.d(this.toString(), "getPressedSpan", e)
            null
        }
    }
}

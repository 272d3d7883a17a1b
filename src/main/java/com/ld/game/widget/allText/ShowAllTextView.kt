package com.ld.game.widget.allText

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text cut to maxShowLines lines; a longer one ends in "...全部", a ShowAllSpan in the set colour
 * whose tap goes to the OnAllSpanClickListener (which shows it whole). With setCanCLick(true) the
 * view handles the span's taps itself (SpanClickHelper).
 */
class ShowAllTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var maxShowLines = Int.MAX_VALUE
    private var color = 0
    private var canClick = false
    private var allListener: OnAllSpanClickListener? = null
    private var full: CharSequence = ""
    private val clickHelper = SpanClickHelper()

    fun setMaxShowLines(lines: Int) {
        maxShowLines = lines
        setMyText(full)
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setCanCLick(canClick: Boolean) {
        this.canClick = canClick
    }

    fun setOnAllSpanClickListener(listener: OnAllSpanClickListener) {
        allListener = listener
    }

    /** Shows text, cut to maxShowLines once the view knows its width. */
    fun setMyText(text: CharSequence?) {
        full = text ?: ""
        this.text = full
        post { cut() }
    }

    private fun cut() {
        val layout = layout ?: return
        if (layout.lineCount <= maxShowLines || maxShowLines <= 0) return
        val room = paint.measureText("...全部")
        val lineStart = layout.getLineStart(maxShowLines - 1)
        val avail = width - totalPaddingLeft - totalPaddingRight
        var end = layout.getLineEnd(maxShowLines - 1)
        while (end > lineStart && (full[end - 1] == '\n' || paint.measureText(full, lineStart, end) + room > avail)) end--
        val shown = SpannableStringBuilder(full.subSequence(0, end)).append("...")
        val start = shown.length
        shown.append("全部")
        val span = ShowAllSpan(context) { allListener?.onClick(it) }
        span.setColor(color)
        shown.setSpan(span, start, shown.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = shown
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val shown = text
        if (canClick && shown is Spannable && clickHelper.onTouchEvent(this, shown, event)) return true
        return super.onTouchEvent(event)
    }
}

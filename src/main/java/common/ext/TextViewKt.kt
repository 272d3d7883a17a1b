/*
 * Adjusts how a TextView draws and fits its text. The stroke helpers change the style of the
 * view's own paint, then reassign the text so the view redraws. The style helper rebuilds the
 * typeface by weight. ellipsizeWithExpand measures the text into lines with that same paint, trims
 * the last kept line and appends a coloured, clickable expand label.
 */
package common.ext

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

/**
 * 设置文字描边
 */
fun TextView.setTextStroke(strokeWidth: Float = 0.5f) {
    paint.apply {
        style = Paint.Style.FILL_AND_STROKE
        this.strokeWidth = strokeWidth
    }
    // Reassigning the same text makes the view lay out and redraw with the changed paint.
    text = text
}

/**
 * 取消文字描边
 */
fun TextView.resetTextStroke() {
    paint.apply {
        style = Paint.Style.FILL
        strokeWidth = 0f
    }
    text = text
}

/**
 * 设置字体样式（Android28及以上）
 */
fun TextView.setTextStyle(style: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The style value goes in as the weight argument (for example 700 for bold), and italic is
        // forced off. Below API 28 the call does nothing.
        val font = Typeface.create(typeface, style, /* italic = */ false)
        typeface = font
    }
}

/**
 * 截取指定行数，末尾加上展开
 * @param text 显示的文字
 * @param maxWidth 文字宽度
 * @param maxLines 最大行数
 * @param expandText 展开
 * @param color 展开文字颜色
 * @param foldWhenClick 点击展开后，是否显示全部文字
 * @param callback 展开回调
 */
fun TextView.ellipsizeWithExpand(
    text: String,
    maxWidth: Float,
    maxLines: Int,
    expandText: String = "展开",
    color: Int = Color.parseColor("#18C2F0"),
    foldWhenClick: Boolean = false,
    callback: (() -> Unit)? = null,
) {
    val paint = paint

    // 分割原始文字为多行
    val originalLines = mutableListOf<String>()
    // Splits on CRLF or LF so each paragraph wraps on its own line.
    val rawLines = text.split("\r\n|\n".toRegex())

    outer@ for (raw in rawLines) {
        var startIndex = 0
        while (startIndex < raw.length && originalLines.size < maxLines) {
            // breakText counts how many characters from startIndex fit in maxWidth. Each counted
            // chunk becomes one display line until maxLines lines are kept.
            val count = paint.breakText(raw, startIndex, raw.length, true, maxWidth, null)
            originalLines.add(raw.substring(startIndex, startIndex + count))
            startIndex += count
        }
        // An empty raw line adds an empty entry, so the blank line also counts toward
        // maxLines and the character total.
        if (raw.isEmpty() && originalLines.size < maxLines) {
            originalLines.add("") // 占位
        }
    }

    // 总字符数
    val totalCharsUsed = originalLines.sumOf { it.length + 1 } - 1 // 换行符计入
    // Each kept line adds its length plus one separator, minus the final one. For example, lines
    // "abc" and "de" give 3+1+2+1-1 = 6. If this reaches the full length, nothing was cut and the
    // text is shown unchanged.
    if (totalCharsUsed >= text.length) {
        // 未超出最大行数，不显示“展开”
        this.text = text
        return
    }

    // Room measured for the ellipsis plus the expand label, to be reserved at the end of the last
    // line.
    val expandSuffix = "$expandText..."
    val suffixWidth = paint.measureText(expandSuffix)

    // 获取最后一行
    val lastLine = originalLines.last()
    var end = lastLine.length
    var start = 0
    var trimmedLastLine = lastLine

    // Binary search for the longest prefix of the last line whose width plus suffixWidth still
    // fits maxWidth. mid = 0 tests the empty prefix.
    while (start <= end) {
        val mid = (start + end) / 2
        val sub = lastLine.substring(0, mid)
        val width = paint.measureText(sub) + suffixWidth
        if (width <= maxWidth) {
            trimmedLastLine = sub
            start = mid + 1
        } else {
            end = mid - 1
        }
    }

    // 构造显示文本（前面行 + 最后一行裁剪 + "...展开"）
    val finalText = buildString {
        // Every line except the last is joined with a newline, because the last line is replaced
        // by its trimmed form.
        for (i in 0 until originalLines.size - 1) {
            append(originalLines[i])
            append("\n")
        }
        append(trimmedLastLine)
    }

    val spannable = SpannableStringBuilder().apply {
        append(finalText)
        append("...")
        // The span starts after the "...", so only the expand label is coloured and clickable.
        val spanStart = length
        append(expandText) // 追加“展开”
        val spanEnd = spanStart + expandText.length

        val spanColor = ForegroundColorSpan(color)
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (foldWhenClick) {
                    // Here text is the function's full original string, so every line is shown.
                    this@ellipsizeWithExpand.text = text // 显示全部内容
                }
                callback?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns off the underline that a ClickableSpan draws by default.
                ds.isUnderlineText = false
            }
        }

        setSpan(spanColor, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(clickSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    this.text = spannable
    // ClickableSpan only receives taps when the view uses a LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
}

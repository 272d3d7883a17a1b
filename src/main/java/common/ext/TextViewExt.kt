/*
 * Style helpers for TextView. The stroke helpers all pass through setTextStroke, the spacing,
 * scale and alpha helpers set fixed values from the constants below, and the reset helpers restore
 * zero spacing and a multiplier of 1.
 */
package common.ext

import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * 标题加粗
 */
fun TextView.setBold() {
    // Replaces the whole typeface, so any custom font family set earlier is lost.
    typeface = Typeface.DEFAULT_BOLD
}

/**
 * 标题样式：文字描边加粗
 */
fun TextView.applyTextStyle() = setTextStroke()

/**
 * 选中的标题描边，未选中时传 0
 */
fun TextView.updateTitleStyle(strokeWidth: Float = 0.5f) = setTextStroke(strokeWidth)

/**
 * 设置文本宽度（描边）
 */
fun TextView.setWide(strokeWidth: Float = 0.5f) = setTextStroke(strokeWidth)

/**
 * View 为 TextView 时应用标题样式
 */
fun View.applyTextExt() {
    (this as? TextView)?.applyTextStyle()
}

/**
 * 字间距
 */
fun TextView.setLetterSpacing() {
    // Letter spacing is measured in ems, so 0.05 on 20 px text adds 1 px between letters.
    letterSpacing = LETTER_SPACING
}

fun TextView.applyTextSpacing() = setLetterSpacing()

fun TextView.setTextSpacing() = setLetterSpacing()

fun TextView.resetLetterSpacing() {
    letterSpacing = 0f
}

/**
 * 行间距
 */
fun TextView.setLineSpacing() = setLineSpacing(0f, LINE_SPACING_MULTIPLIER)

/**
 * 重置字间距和行间距
 */
fun TextView.resetSpacing() {
    letterSpacing = 0f
    setLineSpacing(0f, 1f)
}

/**
 * 文字横向比例
 */
fun TextView.setTextRatio() {
    textScaleX = TEXT_SCALE_X
}

/**
 * 文字透明度
 */
fun TextView.setTextAlpha() {
    // withAlpha sets the alpha rather than multiplying it, so 204 of 255 gives 80% opacity in
    // every state, and repeated calls stay at 80%.
    setTextColor(textColors.withAlpha(TEXT_ALPHA))
}

/**
 * 截取指定行数，末尾加上展开文字，点击时回调
 */
fun TextView.setExpandableText(
    text: String,
    maxWidth: Float,
    maxLines: Int,
    expandText: String,
    callback: (() -> Unit)? = null
) = ellipsizeWithExpand(text, maxWidth, maxLines, expandText, callback = callback)

private const val LETTER_SPACING = 0.05f
private const val LINE_SPACING_MULTIPLIER = 1.2f
private const val TEXT_SCALE_X = 0.95f
private const val TEXT_ALPHA = 204

/**
 * 按下时半透明，松开还原
 */
fun TextView.setPressedAlpha(pressedAlpha: Float) {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = pressedAlpha
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        // Returning false leaves the event unconsumed, so clicks still fire. This listener
        // replaces any touch listener set before it.
        false
    }
}

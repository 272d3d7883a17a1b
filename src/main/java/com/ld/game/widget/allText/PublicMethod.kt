/*
 * Converts sp and dp sizes to whole pixels for the current display, and tests single UTF-16 chars
 * against a set of allowed ranges.
 */
package com.ld.game.widget.allText

import android.content.Context

object PublicMethod {
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale: Float = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14sp at scaledDensity 3
        // gives 42.5, which becomes 42.
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    //判断是否有表情字符
    fun isEmojiCharacter(codePoint: Char): Boolean {
        // Returns true for any char outside the listed ranges, such as each surrogate half
        // (0xD800–0xDFFF) of a supplementary character, control chars like 0x1, and 0xFFFE/0xFFFF.
        return !(codePoint == 0x0.toChar() ||
                codePoint == 0x9.toChar() ||
                codePoint == 0xA.toChar() ||
                codePoint == 0xD.toChar() ||
                codePoint >= 0x20.toChar() && codePoint < 0xD800.toChar() ||
                codePoint >= 0xE000.toChar() && codePoint < 0xFFFE.toChar() ||
                codePoint.code >= 0x10000 && codePoint.code < 0x110000)
    }
}

/*
 * Measures text width by summing Paint's per-character advance widths.
 */
package com.ld.game.widget.allText;

import android.graphics.Paint;

/**
 * Paint 的辅助类，对Paint进行辅助操作
 */
public class PaintUtils {

    /**
     * 得到我们文本需要的长度
     *
     * @param textPaint
     * @param text      文字
     * @return 返回文字需要的宽度
     */
    public static int getTheTextNeedWidth(Paint textPaint, String text) {
        int length = text.length();
        float[] widths = new float[length];
        textPaint.getTextWidths(text, widths);
        // Empty text leaves this at 0.
        int textCount = 0;
        for (int i = 0; i < length; i++) {
            // The compound assignment truncates to int at each step; for example, three widths of
            // 5.6 give 5, 10, 15, so the result is 15 rather than 16.8.
            textCount += widths[i];
        }
        return textCount;
    }

}

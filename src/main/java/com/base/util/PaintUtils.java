package com.base.util;

import android.graphics.Paint;

/**
 * 画笔工具类<br/><br/>
 * 
 */
public class PaintUtils
{
    /**
     * 获得绘制的文字的高度<br/><br/>
     * 
     * @param paint 画笔
     * @return 文字高度，paint为空时返回0
     */
    public static float getTextHeight(Paint paint)
    {

        if (paint == null)
        {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 获得文本的宽度<br/><br/>
     * 
     * @param paint 画笔
     * @param text 文本
     * @return 文本宽度，paint为空时返回0
     */
    public static float getTextWidth(Paint paint, String text)
    {
        if (paint == null)
        {
            return 0;
        }

        return paint.measureText(text);
    }
}

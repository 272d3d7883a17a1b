/*
 * Helpers that put one span over the range from start up to end of a SpannableString and return
 * it, or null for null or empty input. A negative end stands for the text's length, so the span
 * runs to the last character. The first overload creates a new SpannableString styled from a text
 * appearance resource through the application instance; the other two change and return the very
 * object passed in, so calls can be chained on one string to layer colour and size.
 */
package com.ld.dianquan.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.ld.dianquan.App;
import com.ld.dianquan.R;

public class SpannableStrUtils {

    public static SpannableString getRedSpanStr(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableString spannableString = new SpannableString(text);
        // Example: text "abcd", start 1, end -1 gives end 4, so the span covers "bcd".
        if (end < 0)
            end = spannableString.length();

        // 设置文本颜色样式. 注: 创建样式的时候, 结束索引是 大于最后一个的索引(最后一个+1)
        TextAppearanceSpan textApSpan =
                new TextAppearanceSpan(App.getsInstance(), R.style.registerSuccessTipsTextStyle);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either boundary outside the span.
        spannableString.setSpan(textApSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getRedSpanStr(SpannableString spannableString, int color, int start, int end) {
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }

        if (end < 0)
            end = spannableString.length();

        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setTextSize(SpannableString spannableString, int size, int start, int end) {
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }

        if (end < 0)
            end = spannableString.length();

        // The size is taken in pixels, as AbsoluteSizeSpan's single-int constructor does.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

/*
 * TextView subclass that imitates letter spacing. It keeps the caller's text, inserts a no-break
 * space (U+00A0) between every pair of characters, and scales only those inserted spaces
 * horizontally by (letterSpacing + 1) / 10. Both setText and setLetterSpacing store their value
 * and then rebuild the displayed text. getText and getLetterSpacing return the stored values, not
 * the spaced string.
 */
package com.ld.dianquan.view;

import android.content.Context;
import android.support.v7.widget.z;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends z {

    private float letterSpacing = LetterSpacingDefaults.defaultLetterSpacing;

    private CharSequence text;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For "abc" the builder holds "a", space, "b", space, "c" (length 5), and the loop spans
     * indices 1 and 3, which are the spaces. With the default spacing of 0, each space is drawn at
     * 0.1 of its width; 9 gives full width and 19 gives double. Null or empty text produces an
     * empty string, and a single character gets no span.
     */
    private void applySpacing() {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                builder.append(text.charAt(i));
                if (i + 1 < text.length()) {
                    builder.append("\u00A0");
                }
            }
        }

        SpannableString finalText = new SpannableString(builder.toString());

        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i = i + 2) {
                // ScaleXSpan 加载单个文字上 实现间距变大

                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i,
                                  i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Calling super.setText avoids re-entering the override below, which would overwrite the
        // stored text with the spaced copy.
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public float getLetterSpacing() {

        return letterSpacing;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {

        // The value is not passed to super.setLetterSpacing, so only the ScaleXSpan widening of
        // the inserted spaces applies.
        this.letterSpacing = letterSpacing;

        applySpacing();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text = text;
        applySpacing();
    }

    public class LetterSpacingDefaults {
        public static final float defaultLetterSpacing = 0F;
    }
}

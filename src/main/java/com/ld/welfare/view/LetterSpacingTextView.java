/*
 * Fakes letter spacing by putting a non-breaking space between each pair of characters and
 * shrinking or widening each inserted space with a ScaleXSpan. setText and setLetterSpacing both
 * store their input and rebuild the displayed text. getText returns the unspaced original, so
 * callers get back exactly what they set.
 */
package com.ld.welfare.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterSpacingTextView extends androidx.appcompat.widget.AppCompatTextView{
    /**
     * The default of 0 still scales each gap to (0 + 1) / 10 = 0.1 of a space's width.
     */
    private float letterSpacing = Constants.DEFAULT_SPACING;
    private CharSequence originalText;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applyLetterSpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The BufferType argument is ignored, because the text is always shown as SPANNABLE.
        originalText = text;
        applyLetterSpacing();
    }

    public CharSequence getText() {
        return originalText;
    }

    private void applyLetterSpacing() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(originalText)) {
            for(int i = 0; i< originalText.length(); i++) {
                builder.append(originalText.charAt(i));
                // Because no space is added after the last character, "Abc" becomes A, NBSP, b,
                // NBSP, c, with a length of 5.
                if(i+1 < originalText.length()) {
                    builder.append("\u00A0");
                }
            }
        }

        SpannableString finalText = new SpannableString(builder.toString());
        if(builder.toString().length() > 1) {
            // In the built string, characters sit at even indices and spaces at odd ones, so
            // stepping from 1 by 2 spans only spaces; for "Abc" that means indices 1 and 3.
            for(int i=1; i<builder.toString().length(); i+=2) {
                // A spacing of 0 gives a scale of 0.1, and a spacing of 9 gives 1.0, which is a
                // full-width space.
                finalText.setSpan(new ScaleXSpan((letterSpacing+1)/ 10), i, i+1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // This calls super.setText directly so that the overridden setText does not replace
        // originalText with the spaced string.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public class Constants {
        public static final float DEFAULT_SPACING = 0f;
    }
}

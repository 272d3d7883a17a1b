/*
 * A TextView that shortens long text to a prefix ending in a colored expand hint, and switches
 * between the short and full text on click. setAutoText stores the full text and, only when
 * PageManager reports direction 1, registers a one-shot pre-draw listener. After layout, if the
 * text spans more than three lines, getSubString builds the short text from the layout's line ends
 * and shows it. onClick does nothing until a short text exists.
 */
package com.ld.sdk.active.weight;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.util.ResourceUtil;

public class AutoTextView extends TextView implements View.OnClickListener {

    /**
     * onClick toggles this flag: true after a click that switched to the short text with four max
     * lines, false after one that restored the full text.
     */
    Boolean isBeyond = false;
    Context mContext;
    String mCompleteText;
    private String mOmitText;

    public AutoTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Must run after layout, because getLayout returns null before then and getLineEnd needs it.
     * With three lines or fewer the loop body never runs and the text stays unchanged.
     */
    void getSubString(String txt) {
        Layout layout = getLayout();
        // Only the first line index processed (index 2) decides the cut point.
        for (int i = 2; i < getLineCount(); i++) {
            int end = layout.getLineEnd(i);
            String info = "...<" + mContext.getString(ResourceUtil.getIdentifier(mContext,"string", "click_expand")) + ">";
            // Keeps the text up to the end of the cut line and appends the hint.
            mOmitText = txt.substring(0, end) + info;
            setTextColor(mOmitText);
            break;
        }
    }

    /**
     * Sets the text and then colors its last six characters. The text must have at least six
     * characters, because end - 6 must not be negative; for an 8-character text the span covers
     * indices 2 to 8.
     */
    private void setTextColor(String text) {
        setText(text);

        SpannableStringBuilder style = new SpannableStringBuilder(
                getText().toString());
        int color = ContextCompat.getColor(mContext, ResourceUtil.getIdentifier(mContext,"color", "special_text_color"));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
        int end = getText().length();
        style.setSpan(blackSpan, end - 6, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(style);
    }

    @Override
    public void onClick(View arg0) {
        // Text of three lines or fewer never gets a short form, so clicks on it never toggle.
        if (mOmitText == null) return;
        if (isBeyond) {
            isBeyond = false;
            setMaxLines(Integer.MAX_VALUE);
            setTextColor(mCompleteText);
        } else {
            isBeyond = true;
            setMaxLines(4);
            setTextColor(mOmitText);
        }
    }

    public void setAutoText(String text) {
        if (TextUtils.isEmpty(text)) return;
        setText(text);
        mCompleteText = text;
        mOmitText = null;
        // Shortening is tried only for direction 1; in other directions the full text stays as
        // set.
        if (PageManager.getInstance().getCurrentDirection() == 1) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    int line = getLineCount();
                    if (line > 3) {
                        getSubString(text);
                    }
                    // Returning true lets every frame draw; the listener runs once and is then
                    // unregistered.
                    return true;
                }
            });
        }
    }
}

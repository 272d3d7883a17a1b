/*
 * Text view that draws its text slanted horizontally by a factor taken from the skewX XML
 * attribute or from setSkewX, defaulting to 0 (no slant).
 */
package com.ld.phonestore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ld.gamemodel.R;

public class SkewTextView extends AppCompatTextView {
    /**
     * The stored value is pushed into the paint at each draw.
     */
    private float mSkewX = 0.0F;

    /**
     * This constructor reads no attributes, so the skew stays 0 until setSkewX is called.
     */
    public SkewTextView(Context context) {
        super(context);
    }

    public SkewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SkewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkewTextView);
        mSkewX = array.getFloat(R.styleable.SkewTextView_skewX, 0.0F);
        // The value is already copied out, so the TypedArray can be returned for reuse here.
        array.recycle();
    }

    public void setSkewX(float skewX) {
        mSkewX = skewX;
        // invalidate schedules a redraw so onDraw applies the new value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before super.onDraw so the superclass draws its text with this skew.
        getPaint().setTextSkewX(mSkewX);
        super.onDraw(canvas);
    }
}

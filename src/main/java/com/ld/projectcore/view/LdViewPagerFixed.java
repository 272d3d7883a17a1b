package com.ld.projectcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager: a zoomed PhotoView can make ViewPager's touch handling throw
 * "pointerIndex out of range"; such a touch is dropped instead of closing the app.
 */
public class LdViewPagerFixed extends ViewPager {

    public LdViewPagerFixed(Context context) {
        super(context);
    }

    public LdViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}

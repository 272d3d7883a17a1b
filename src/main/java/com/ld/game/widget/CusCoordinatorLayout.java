/*
 * Keeps a touch gesture that starts inside this coordinator from being taken by its parent while
 * it runs mostly vertically, and lets the parent intercept while it runs mostly horizontally. Each
 * event first updates the parent's disallow-intercept request and is then passed to the normal
 * CoordinatorLayout dispatch, whose result is returned unchanged.
 */
package com.ld.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CusCoordinatorLayout extends CoordinatorLayout {

    private int downX;
    private int downY;
    /**
     * Set by the first move that is more vertical than horizontal. It stays set until the next
     * down, so the parent cannot take that gesture back later.
     */
    private boolean isInit;


    public CusCoordinatorLayout(Context context) {
        super(context);
    }

    public CusCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isInit = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                // Example: down at (100,100) and a move to (104,130) give disX 4 < disY 30, so the
                // gesture locks vertical. A later move to (180,130) still keeps the parent blocked
                // because isInit is already true.
                if (disX < disY || isInit) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isInit = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up both release the request, so the next gesture starts with the
                // parent free to intercept until its own down.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}

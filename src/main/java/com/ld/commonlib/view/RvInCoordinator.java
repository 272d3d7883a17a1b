/*
 * RecyclerView for a scrolling parent. It turns off nested scrolling and, during a gesture, asks
 * the parent not to intercept once horizontal movement from the touch-down point exceeds vertical
 * movement.
 */
package com.ld.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RvInCoordinator extends MyRecyclerView {

    /**
     * Touch-down coordinates of the current gesture, compared against each move event.
     */
    private int downX, downY;

    public RvInCoordinator(@NonNull Context context) {
        this(context, null);
    }

    public RvInCoordinator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvInCoordinator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 禁用嵌套滑动
        setNestedScrollingEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so extra-finger pointer events fall to the default branch along
        // with up and cancel.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // On the down event both differences are 0, so no request is made. A move of 30 px across
        // and 10 px down triggers it.
        if (Math.abs(x - downX) > Math.abs(y - downY)) {//x轴滑动，不让父容器拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }


}

/*
 * Lets a horizontal RecyclerView keep horizontal drags until the list reaches an end, then lets
 * the parent intercept so the drag can carry on outside it. Direction is judged from the total
 * distance since touch-down. The edge test uses the step since the previous move, tracked in
 * lastMoveX.
 */
package com.ld.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontallyRecyclerView extends RecyclerView {

    private int downX;
    private int downY;
    private int lastMoveX;

    public HorizontallyRecyclerView(Context context) {
        super(context);
    }

    public HorizontallyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastMoveX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                // A value of zero or more means the finger moved right since the last move, toward
                // the start of the list. Example: at the left edge canScrollHorizontally(-1) is
                // false, so a move from x=200 to x=210 gives move 10 and the parent may intercept.
                int move = moveX - lastMoveX;
                // When vertical distance wins, the last request stays as it was.
                if (disX >= disY) {
                    if (move >= 0 && !canScrollHorizontally(-1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (move < 0 && !canScrollHorizontally(1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Updated on every move, vertical or not, so the next step is measured from this
                // event.
                lastMoveX = moveX;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}

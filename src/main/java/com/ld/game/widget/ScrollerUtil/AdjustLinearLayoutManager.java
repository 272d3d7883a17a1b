/*
 * Linear layout manager whose smooth scrolls run through AdjustLinearSmoothScroller with a
 * configurable speed and snap preference. Both setters only store values; each
 * smoothScrollToPosition call copies the speed into the scroller's static field and builds a fresh
 * scroller with the stored scroll type. A setter therefore takes effect from the next smooth
 * scroll onward.
 */
package com.ld.game.widget.ScrollerUtil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch; starts at the scroller's default of 8.
     */
    private float time = AdjustLinearSmoothScroller.DEFAULT_MILLISECONDS_PER_INCH;
    /**
     * Left at 0 unless set, which matches SNAP_TO_ANY in LinearSmoothScroller.
     */
    @AdjustLinearSmoothScroller.ScrollType
    private int scrollType;

    public AdjustLinearLayoutManager(Context context) {
        super(context);
    }

    public AdjustLinearLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdjustLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMillisecondsPerInch(float time) {
        this.time = time;
    }

    public void setScrollType(@AdjustLinearSmoothScroller.ScrollType int scrollType) {
        this.scrollType = scrollType;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The speed is held in a static field shared by every AdjustLinearSmoothScroller, so it is
        // written just before construction; the most recent value set by any manager wins.
        AdjustLinearSmoothScroller.setTime(time);
        AdjustLinearSmoothScroller linearSmoothScroller = new AdjustLinearSmoothScroller(recyclerView.getContext(), scrollType);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}

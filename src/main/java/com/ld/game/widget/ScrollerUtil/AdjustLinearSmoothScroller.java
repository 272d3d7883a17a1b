/*
 * Smooth scroller that takes its snap preference from a constructor argument and its per-pixel
 * speed from a static time in milliseconds per inch. That static time is shared by all instances
 * and is set through setTime.
 */
package com.ld.game.widget.ScrollerUtil;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearSmoothScroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    public final static float DEFAULT_MILLISECONDS_PER_INCH = 8F;

    @ScrollType
    private int scrollType;
    /**
     * Static, so every instance reads the same value; it is 0 until setTime is called.
     */
    private static float time;

    public AdjustLinearSmoothScroller(Context context, @ScrollType int scrollType) {
        super(context);
        this.scrollType = scrollType;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Only the vertical preference is replaced; horizontal snapping keeps the inherited
        // behaviour.
        return scrollType;
    }


    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Example: time 8 on a 320 dpi screen gives 0.025 ms per pixel, so 1000 px takes about 25
        // ms.
        return time / displayMetrics.densityDpi;
    }


    public static void setTime(float time) {
        AdjustLinearSmoothScroller.time = time;
    }


    /**
     * Limits scroll types to the three inherited snap constants; source retention means the check
     * is for lint only.
     */
    @IntDef({SNAP_TO_START, SNAP_TO_END, SNAP_TO_ANY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollType {
    }
}

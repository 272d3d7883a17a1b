/*
 * Stops the app bar from taking part in nested scrolling once it has moved more than 30dp above
 * its resting top.
 */
package com.ld.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBar在滚动到某个位置后不再滚动
 */
public class PaddedAppBarBehavior extends AppBarLayout.Behavior {

    private int mPaddingTop = 0;

    public PaddedAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 30dp to pixels for this screen, so the cut-off is 90px at a density of 3.
        mPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        //AppBarLayout上移超过mPaddingTop后，不再处理
        if (child.getTop() >= -mPaddingTop)
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}

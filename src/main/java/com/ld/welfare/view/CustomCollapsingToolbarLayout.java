/*
 * Subclasses CollapsingToolbarLayout and clears its window-insets listener during construction.
 * The one- and two-argument constructors both chain into the three-argument one, so every way of
 * creating the view ends up removing the listener.
 */
package com.ld.welfare.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 自定义CollapsingToolbarLayout，使其不具备被WindowInsets改变高度
 */
public class CustomCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public CustomCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super(...), so it replaces whatever insets listener the superclass
        // constructor installed; calling it earlier would leave that listener in place.
        setInsetsListenerNull();
    }

    private void setInsetsListenerNull() {
        setOnApplyWindowInsetsListener(null);
    }

}

// Stand-in for RWidgetHelper's RFrameLayout: a FrameLayout whose background is set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RFrameLayout extends FrameLayout {
    private final RBaseHelper<RFrameLayout> helper = new RBaseHelper<>(this);

    public RFrameLayout(Context context) {
        super(context);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper<RFrameLayout> getHelper() {
        return helper;
    }
}

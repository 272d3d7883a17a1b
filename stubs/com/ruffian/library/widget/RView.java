// Stand-in for RWidgetHelper's RView: a View whose background is set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RView extends View {
    private final RBaseHelper<RView> helper = new RBaseHelper<>(this);

    public RView(Context context) {
        super(context);
    }

    public RView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper<RView> getHelper() {
        return helper;
    }
}

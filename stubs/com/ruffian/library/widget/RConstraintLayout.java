// Stand-in for RWidgetHelper's RConstraintLayout: a ConstraintLayout whose background is set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RConstraintLayout extends ConstraintLayout {
    private final RBaseHelper<RConstraintLayout> helper = new RBaseHelper<>(this);

    public RConstraintLayout(Context context) {
        super(context);
    }

    /**
     * The helper reads no XML attributes here, unlike RWidgetHelper.
     */
    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper<RConstraintLayout> getHelper() {
        return helper;
    }
}

// Stand-in: the game library's renamed copy of hongyang's FlowLayout (not served), laying its children in wrapping rows.
package com.zhy.view.ld_flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

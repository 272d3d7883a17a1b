// Stand-in for BRV's grid layout manager (com.drake.brv, not served): a plain grid, without hovering headers.
package com.drake.brv.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class HoverGridLayoutManager extends GridLayoutManager {
    public HoverGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

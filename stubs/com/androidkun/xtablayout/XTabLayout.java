// Stand-in for XTabLayout (not served), a tab strip with the material TabLayout's calls: the material TabLayout under its name.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

public class XTabLayout extends com.google.android.material.tabs.TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

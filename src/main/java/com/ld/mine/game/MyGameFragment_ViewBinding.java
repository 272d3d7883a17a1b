/*
 * Connects MyGameFragment's tab and viewpager fields to the views with those ids under source, and
 * fails if either view is missing or has the wrong type. unbind clears both fields.
 */
package com.ld.mine.game;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ld.mine.R;

public class MyGameFragment_ViewBinding implements Unbinder {
    private MyGameFragment target;

    public MyGameFragment_ViewBinding(MyGameFragment target, View source) {
        this.target = target;

        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyGameFragment target = this.target;
        // Clearing target on the first unbind makes any second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.viewpager = null;
    }
}

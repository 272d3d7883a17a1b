/*
 * Lays out a ViewPager2 over the whole CoordinatorLayout instead of below the app bar. It then
 * shifts the pager vertically from the app bar's top each time the bar moves, so the pager's
 * position follows the bar's offset.
 */
package com.ld.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

public class ViewpagerFullscreenBehavior extends CoordinatorLayout.Behavior<ViewPager2> {

    /**
     * No-argument form, used when the behavior is set in code rather than from layout attributes.
     */
    public ViewpagerFullscreenBehavior() {

    }

    public ViewpagerFullscreenBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ViewPager2 child, @NonNull View dependency) {
        // Declares a dependency on the app bar, so onDependentViewChanged is called when it moves.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull ViewPager2 child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Uses the negated top, so an app bar top of -100 gives a translation of +100. A bar
            // at rest (top 0) leaves the pager untranslated.
            child.setTranslationY(-dependency.getTop());
            // Returning true reports that the child's position changed.
            return true;
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull ViewPager2 child, int layoutDirection) {
        //重写此方法，使CoordinatorLayout布局时不再处理vp的位置大小摆放，vp铺满整个父布局
        child.layout(0, 0, parent.getWidth(), parent.getHeight());

        // Returning true tells CoordinatorLayout that the child is already laid out, so its
        // default placement is skipped.
        return true;
    }
}

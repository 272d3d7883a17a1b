/*
 * One-shot layout listener that reloads the drawable at the view's measured size with no crop or
 * rounding, delivering it to a PlainBackgroundDrawableTarget.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

class PlainBackgroundLayoutListener implements View.OnLayoutChangeListener {

    final View view;
    final Drawable drawable;
    final String uuid;

    PlainBackgroundLayoutListener(View view, Drawable drawable, String uuid) {
        this.view = view;
        this.drawable = drawable;
        this.uuid = uuid;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Detached first so later layout passes do not start further loads.
        view.removeOnLayoutChangeListener(this);
        // override passes the measured width and height, for example 300x120, as the requested
        // size.
        Glide.with(view).load(drawable).override(view.getMeasuredWidth(),view.getMeasuredHeight())
                .into(new PlainBackgroundDrawableTarget(this));
    }

}

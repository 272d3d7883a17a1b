package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.resource.bitmap.l;

/**
 * One-shot listener that loads the center-cropped background at the measured size after the next
 * layout.
 */
class BackgroundLayoutListener implements View.OnLayoutChangeListener {

    final Drawable drawable;
    final View view;
    final String uuid;

    BackgroundLayoutListener(View view, Drawable drawable, String uuid) {
        this.view = view;
        this.drawable = drawable;
        this.uuid = uuid;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Removed first so each registration triggers only one load.
        view.removeOnLayoutChangeListener(this);
        ((i) ((i) c_2.a(view).m().b(drawable).a(new l()))
                .e(view.getMeasuredWidth(),view.getMeasuredHeight()))
                .a(new BackgroundDrawableTarget(this));
    }

}

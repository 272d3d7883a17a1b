package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.resource.bitmap.ab;
import com.bumptech.glide.load.resource.bitmap.l;

/**
 * One-shot listener that loads the center-cropped background with uniform rounded corners after
 * layout.
 */
class RoundedBackgroundLayoutListener implements View.OnLayoutChangeListener {

    final View view;
    final Drawable drawable;
    final float radius;
    final String uuid;

    RoundedBackgroundLayoutListener(View view, Drawable drawable, float radius, String uuid) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
        this.uuid = uuid;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Removed before loading so later layouts do not start repeat loads.
        view.removeOnLayoutChangeListener(this);
        ((i) ((i) c_2.a(view).b(drawable).a(new com.bumptech.glide.load.i[]{new l(), new ab((int) radius)}))
                .e(view.getMeasuredWidth(),view.getMeasuredHeight()))
                .a(new RoundedBackgroundDrawableTarget(this));
    }

}

package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i;

/**
 * One-shot listener that loads the background through the shared per-corner transform after
 * layout.
 */
class TransformBackgroundLayoutListener implements View.OnLayoutChangeListener {

    final View view;
    final Drawable drawable;
    final RoundedCornersTransform transform;
    final String uuid;

    TransformBackgroundLayoutListener(View view, Drawable drawable,
                                      RoundedCornersTransform transform, String uuid) {
        this.view = view;
        this.drawable = drawable;
        this.transform = transform;
        this.uuid = uuid;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Removed before loading so that each call to setRoundedBackground loads at most once from
        // layout.
        view.removeOnLayoutChangeListener(this);
        ((i) ((i) c_2.a(view).b(drawable).a(transform))
                .e(view.getMeasuredWidth(),view.getMeasuredHeight()))
                .a(new TransformBackgroundDrawableTarget(this));
    }

}

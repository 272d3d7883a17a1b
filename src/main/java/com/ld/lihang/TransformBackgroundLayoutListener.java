/*
 * One-shot layout listener that reloads the drawable after the next layout with its
 * RoundedCornersTransform, at the measured size. It delivers the result to a
 * TransformBackgroundDrawableTarget.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

class TransformBackgroundLayoutListener implements View.OnLayoutChangeListener {

    final View view;
    final Drawable drawable;
    /**
     * The same RoundedCornersTransform instance setRoundedBackground built for its immediate load,
     * reused here.
     */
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
        // Detached before loading so the reload runs once rather than on every later layout.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view).load(drawable).transform(transform)
                .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                .into(new TransformBackgroundDrawableTarget(this));
    }

}

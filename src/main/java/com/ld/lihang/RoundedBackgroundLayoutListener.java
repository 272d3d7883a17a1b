/*
 * One-shot layout listener that reloads the drawable after the next layout, center-cropped and
 * with equal rounded corners at the measured size. It hands the result to a
 * RoundedBackgroundDrawableTarget.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

class RoundedBackgroundLayoutListener implements View.OnLayoutChangeListener {

    final View view;
    final Drawable drawable;
    /**
     * Corner radius in pixels, truncated when passed to RoundedCorners, so 12.9 becomes 12.
     */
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
        // Removed first so only the first layout after registration triggers a reload.
        view.removeOnLayoutChangeListener(this);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped,
        // view-sized image.
        Glide.with(view).load(drawable).transform(new CenterCrop(), new RoundedCorners((int) radius))
                .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                .into(new RoundedBackgroundDrawableTarget(this));
    }

}

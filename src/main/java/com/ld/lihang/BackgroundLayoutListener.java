/*
 * One-shot layout listener. After the view's next layout it reloads the drawable center-cropped at
 * the view's measured size. The result goes to a BackgroundDrawableTarget, which reads this
 * listener's view and uuid.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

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
        // Removed before loading so the load happens once; left attached, every later layout pass
        // would start another Glide request.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view).asDrawable().load(drawable).transform(new CenterCrop())
                .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                .into(new BackgroundDrawableTarget(this));
    }

}

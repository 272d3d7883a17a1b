/*
 * Sets a drawable as a view's background through Glide, sized to the view. Each entry point picks
 * a load style from the radii. It registers a one-shot layout listener that reloads at the
 * measured size after the next layout. When the view already has a measured size, it also starts
 * an immediate load with an inline target. Results are checked against the view's action_container
 * tag so a load for an older uuid does not replace a newer one, though the inline targets check
 * differently.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class ViewBackgroundLoader {

    /**
     * Loads a drawable as the view background. A radius below 1 center-crops it; any other radius
     * also rounds all corners equally. The layout listener reloads it at the final size after the
     * next layout.
     */
    public static void setBackground(View view, Drawable drawable, float radius, String uuid) {
        // (int) truncates toward zero, so 0.9 and -0.5 both take this branch while 1.0 takes the
        // rounded one.
        if ((int) radius <= 0) {
            // The listener is registered before the immediate load, so an already measured view is
            // loaded twice: now and again after its next layout.
            view.addOnLayoutChangeListener(new BackgroundLayoutListener(view, drawable, uuid));
            // Either dimension nonzero counts as measured; at 0x0 only the listener will load.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).asDrawable().load(drawable).transform(new CenterCrop())
                        .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A missing tag still lets this result be applied; only a different
                        // non-null tag blocks it, unlike the listener's target, which requires a
                        // String tag.
                        Object nowViewUUID = view.getTag(com.ld.gamemodel.R.id.action_container);
                        if (nowViewUUID != null && !nowViewUUID.equals(uuid)) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackgroundDrawable(resource);
                        }else{
                            view.setBackground(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
        } else {
            // (int) radius is at least 1 in this branch; for example, 8.7 becomes 8 in
            // RoundedCorners.
            view.addOnLayoutChangeListener(new RoundedBackgroundLayoutListener(view,
                    drawable, radius, uuid));
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                // Crops before rounding, matching the listener's later load so both produce the
                // same look.
                Glide.with(view).load(drawable).transform(new CenterCrop(), new RoundedCorners((int) radius))
                        .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Same rule as the plain branch: a null tag is accepted, and a different
                        // uuid drops the result.
                        Object nowViewUUID = view.getTag(com.ld.gamemodel.R.id.action_container);
                        if (nowViewUUID != null && !nowViewUUID.equals(uuid)) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackgroundDrawable(resource);
                        }else{
                            view.setBackground(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
        }
    }

    /**
     * Four-radius variant. When all radii are zero, it loads the drawable unchanged at view size.
     * Any nonzero radius uses RoundedCornersTransform, which crops to the view's aspect ratio and
     * rounds each corner separately.
     */
    public static void setRoundedBackground(View view, Drawable drawable, float topLeftRadius,
                                     float bottomLeftRadius, float topRightRadius, float bottomRightRadius, String uuid) {
        // Exact float comparison: any nonzero value, even 0.1 or a negative one, selects the
        // transform branch.
        if (topLeftRadius == 0 && bottomLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0) {
            view.addOnLayoutChangeListener(new PlainBackgroundLayoutListener(view, drawable, uuid));
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                // No transform is applied here, so only the override size shapes the result.
                Glide.with(view).load(drawable)
                        .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // This target applies the result with no uuid check, so a completed load
                        // sets the background whatever the tag holds.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackgroundDrawable(resource);
                        }else{
                            view.setBackground(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
        } else {
            // One transform instance is shared by the immediate load and the listener's later
            // load.
            RoundedCornersTransform transform = new RoundedCornersTransform(view.getContext(),
                    topLeftRadius, bottomLeftRadius, topRightRadius, bottomRightRadius);
            view.addOnLayoutChangeListener(new TransformBackgroundLayoutListener(view, drawable,
                    transform, uuid));
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).load(drawable).transform(transform)
                        .override(view.getMeasuredWidth(),view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Strict check as in TransformBackgroundDrawableTarget: the tag must be a
                        // String equal to uuid.
                        String nowViewUUID = (String) view.getTag(com.ld.gamemodel.R.id.action_container);
                        if(!nowViewUUID.equals(uuid)){
                            return;
                        }
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackgroundDrawable(resource);
                        }else{
                            view.setBackground(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
        }
    }

}

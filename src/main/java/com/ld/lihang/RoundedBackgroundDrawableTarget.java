/*
 * Glide target for RoundedBackgroundLayoutListener. It sets the cropped, rounded drawable as the
 * view's background only if the view's action_container tag still equals the listener's uuid.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class RoundedBackgroundDrawableTarget extends CustomTarget<Drawable> {

    final RoundedBackgroundLayoutListener listener;

    RoundedBackgroundDrawableTarget(RoundedBackgroundLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // A String tag is expected; a different tag means a newer load owns the view, so this
        // result is ignored.
        String nowViewUUID = (String) listener.view.getTag(com.ld.gamemodel.R.id.action_container);
        if(!nowViewUUID.equals(listener.uuid)){
            return;
        }
        // setBackground exists from API 16; up to and including 16 the older setBackgroundDrawable
        // is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            listener.view.setBackgroundDrawable(resource);
        }else{
            listener.view.setBackground(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

}

/*
 * Glide target for PlainBackgroundLayoutListener. It sets the loaded drawable as the view's
 * background unless the view's action_container tag has since changed from the listener's uuid.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class PlainBackgroundDrawableTarget extends CustomTarget<Drawable> {

    final PlainBackgroundLayoutListener listener;

    PlainBackgroundDrawableTarget(PlainBackgroundLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The tag must be a String equal to the uuid captured when the listener was created;
        // otherwise the result is discarded.
        String nowViewUUID = (String) listener.view.getTag(com.ld.gamemodel.R.id.action_container);
        if(!nowViewUUID.equals(listener.uuid)){
            return;
        }
        // setBackgroundDrawable covers API 16 and below, setBackground everything newer.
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

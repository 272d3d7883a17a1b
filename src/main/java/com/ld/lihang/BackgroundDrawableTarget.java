/*
 * Glide target that sets a loaded drawable as the background of BackgroundLayoutListener's view.
 * The result is dropped when the view's action_container tag no longer equals the listener's uuid,
 * so a late load cannot overwrite a newer background.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class BackgroundDrawableTarget extends CustomTarget<Drawable> {

    final BackgroundLayoutListener listener;

    BackgroundDrawableTarget(BackgroundLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The tag must be a String here; any tag value other than the uuid captured by the
        // listener discards this result.
        String nowViewUUID = (String) listener.view.getTag(com.ld.gamemodel.R.id.action_container);
        if(!nowViewUUID.equals(listener.uuid)){
            return;
        }
        // setBackground was added in API 16; this branch uses setBackgroundDrawable up to and
        // including API 16.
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

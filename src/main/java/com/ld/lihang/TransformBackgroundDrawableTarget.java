/*
 * Glide target for TransformBackgroundLayoutListener. It sets the per-corner rounded drawable as
 * the view's background only while the view's action_container tag equals the listener's uuid.
 */
package com.ld.lihang;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class TransformBackgroundDrawableTarget extends CustomTarget<Drawable> {

    final TransformBackgroundLayoutListener listener;

    TransformBackgroundDrawableTarget(TransformBackgroundLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The tag is cast to String and compared with the uuid captured at request time; a
        // mismatch drops the result.
        String nowViewUUID = (String) listener.view.getTag(com.ld.gamemodel.R.id.action_container);
        if(!nowViewUUID.equals(listener.uuid)){
            return;
        }
        // Up to and including API 16 the older setBackgroundDrawable is used, since setBackground
        // first appears in API 16.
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

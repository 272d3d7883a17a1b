package com.ld.game.fragment.data

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A gallery image loaded for its colour: the loaded bitmap goes to onBitmap. */
class BannerCustomTarget(private val onBitmap: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

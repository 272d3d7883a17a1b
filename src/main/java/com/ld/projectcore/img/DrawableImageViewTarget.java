package com.ld.projectcore.img;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the drawable on the view itself and reports the outcome to an optional callback, which may
 * be null.
 */
public class DrawableImageViewTarget extends CustomViewTarget<ImageView,Drawable> {
	private final LoadCallback callback;

	public DrawableImageViewTarget(ImageView imageView, final LoadCallback callback) {
		super(imageView);
		this.callback = callback;
	}

	/**
	 * When the request is cleared, the placeholder replaces the previous drawable so the view no
	 * longer holds a resource that may be recycled.
	 */
	@Override
	protected void onResourceCleared(Drawable placeholder) {
		view.setImageDrawable(placeholder);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		// The error drawable is shown before the callback runs, so the view has already changed
		// when the callback is called.
		view.setImageDrawable(errorDrawable);
		if (callback != null) {
			callback.onLoadFailed();
		}
	}

	@Override
	public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
		view.setImageDrawable(resource);
		if (callback != null) {
			callback.onLoadSucceeded();
		}
	}
}

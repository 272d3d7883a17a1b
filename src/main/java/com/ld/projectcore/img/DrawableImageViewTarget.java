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
	 * The placeholder callback does nothing, so the view keeps its previous drawable while the
	 * load is in progress.
	 */
	@Override
	protected void onResourceCleared(Drawable placeholder) {
		// Leave empty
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

/*
 * Implements the picture selector's ImageEngine with Glide, loading images by URL into preview,
 * folder-cover and grid views. The plain loadImage cross-fades a drawable in. The two loadImage
 * variants that also take a SubsamplingScaleImageView decode a Bitmap first. When
 * MediaUtils.isLongImg judges the bitmap's size long, it goes into that view with zoom and pan set
 * up; otherwise it goes into the ImageView, and the other view is hidden. loadFolderImage and
 * loadGridImage request small, centre-cropped thumbnails behind a placeholder, and the folder
 * cover also gets rounded corners. The constructor is private, so the one lazily created instance
 * comes from getInstance.
 */
package com.ld.projectcore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ld.projectcore.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * des:GlideImageEngine
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A new cross-fade factory, held in diskCacheStrategy, is built on every call; with
        // cross-fade enabled the previous drawable fades out while the new one fades in, instead
        // of the new one simply being drawn over it.
        DrawableCrossFadeFactory diskCacheStrategy = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(diskCacheStrategy))
                .into(imageView);

    }


    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Loads as a Bitmap rather than a Drawable because setResource needs the decoded width and
        // height to choose between the two views.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {

                    // Tells the caller the load has begun so it can show a loading indicator;
                    // callback may be null, and every use of it is guarded.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    // A failed load also ends the loading state, so the indicator is hidden
                    // whether the load succeeds or fails.
                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    // Glide hands the decoded bitmap over here, and this override decides which of
                    // the two views receives it instead of always filling the target ImageView.
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // The two views are toggled as a pair, so exactly one of them is
                            // visible afterwards.
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            if (eqLongImage) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                // The long view starts from a fixed state, scale 0 centred at
                                // (0,0) with orientation 0, rather than from any state kept from
                                // an earlier image.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // Short images go into the ordinary ImageView, which the line
                                // above has just made visible.
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }



    /**
     * 加载图片
     */
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Makes the same long-or-normal choice as the callback variant but reports no loading
        // events; this overload has no @Override, so ImageEngine does not require it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            if (eqLongImage) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载相册目录
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {

        DrawableCrossFadeFactory diskCacheStrategy = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // The override of 180×180 combined with sizeMultiplier 0.5 makes Glide decode at 90×90
        // pixels, centre-cropped, with the placeholder shown until the bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .transition(BitmapTransitionOptions.withCrossFade(diskCacheStrategy))
                .into(new BitmapImageViewTarget(imageView) {
                    // Wraps the bitmap in a RoundedBitmapDrawable with a corner radius of 8
                    // pixels, using the context passed to loadFolderImage for its resources.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载gif图片
     */
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Requests the image as a GIF so the view can play its animation; no placeholder, size or
        // transition is set here.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        DrawableCrossFadeFactory diskCacheStrategy = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // Grid cells are decoded at 200×200 and centre-cropped, without the size multiplier that
        // the folder cover uses.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .transition(DrawableTransitionOptions.withCrossFade(diskCacheStrategy))
                .into(imageView);
    }

    /**
     * Private, so instances can only be obtained through getInstance.
     */
    private GlideImageEngine() {
    }

    private static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }
}

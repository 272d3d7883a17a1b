/*
 * Static helpers that build Glide requests for ImageViews from URLs, resource ids, byte arrays and
 * bitmaps, each fixing its own placeholder, error image, cache policy and transformations before
 * calling into(). The settingError overloads instead decorate a RequestBuilder the caller has
 * already started, so other classes can pick the source and let this class add shared defaults;
 * the shorter overloads fill in drawables and end in the three-argument form. The crossfade
 * helpers add rounded corners, an optional 90-degree rotation and a one-second fade while skipping
 * the memory cache. dip2px converts density-independent values to pixels, and downloadImage
 * fetches an image into a file on a worker thread.
 */
package com.ld.projectcore.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ld.projectcore.R;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.img.ImageLoader.RotateTransformation;

import java.io.File;

public class GlideUtils {

    private static RequestListener mListener;

    /**
     * White color resources reused as the placeholder and error image by several loaders below.
     */
    public static final int placeholderSoWhite = R.color.white;
    public static final int errorSoWhite = R.color.white;

    /**
     * Uses the same default icon both while loading and on failure.
     */
    public static RequestBuilder settingError(RequestBuilder requestBuilder) {
        return settingError(requestBuilder, R.drawable.default_icon, R.drawable.default_icon);
    }

    /**
     * Keeps the logo as placeholder while passing the caller's error value.
     */
    public static RequestBuilder settingError(RequestBuilder requestBuilder, int error) {
        return settingError(requestBuilder, error, R.drawable.logo);
    }

    /**
     * RESOURCE caches only the decoded and transformed result on disk, not the source bytes;
     * disallowHardwareConfig keeps the bitmap in regular memory so its pixels stay readable after
     * loading.
     */
    public static RequestBuilder settingError(RequestBuilder requestBuilder, int error, int placeholder) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(error)
                .placeholder(placeholder)
                .disallowHardwareConfig();
        return requestBuilder.apply(options);
    }


    public static void loadImage(Context context, String url, ImageView imageView) {
        // DATA caches the original downloaded bytes on disk, so the same URL can be decoded again
        // at other sizes without a new download.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderSoWhite)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * ALL caches both the source data and the transformed result for the local resource.
     */
    public static void loadImage(Context context, int id, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderSoWhite)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(id).apply(options).into(imageView);
    }

    /**
     * override makes Glide decode at exactly width by height pixels instead of the view's measured
     * size, and centerCrop fills that box.
     */
    public static void loadImageSize(Context context, String url, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderSoWhite)
                .error(R.color.white)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Bypasses the memory cache on every call while still using the disk cache, so each load
     * decodes again; no crop is applied, leaving scaling to the ImageView.
     */
    public static void loadImageSizekipMemoryCache(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderSoWhite)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeholderSoWhite)
                .error(errorSoWhite)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Fetches the URL into Glide's caches without a target, so a later load of the same URL can be
     * served from cache.
     */
    public static void preloadImage(Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    public static void loadWithCrossFade(Context context, byte[] bs, ImageView iv) {
        // The image is center-cropped first and then rounded with a radius of 12, so the corners
        // are cut from the cropped shape; the fade from the transparent placeholder lasts 1000 ms.
        RoundedCorners roundedCorners = new RoundedCorners(12);
        Glide.with(context).load(bs)
                .transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.color.transparent)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv);
    }

    /**
     * Same as the byte-array overload above, but the radius value is passed straight to
     * RoundedCorners.
     */
    public static void loadWithCrossFade(Context context, byte[] bs, ImageView iv, int dp) {
        RoundedCorners roundedCorners = new RoundedCorners(dp);
        Glide.with(context).load(bs)
                .transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.color.transparent)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv);
    }

    /**
     * No transformations: the bitmap is shown as given, only faded in over 1000 ms.
     */
    public static void loadWithCrossFade(Context context, Bitmap bs, ImageView iv) {

        Glide.with(context).load(bs)
                .placeholder(R.color.transparent)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv);
    }

    public static void loadWithCrossFade(Context context, int id, ImageView iv) {
        // Resource-id variant with a fixed radius of 20; the position of placeholder in the chain
        // does not change the result.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        Glide.with(context).load(id)
                .placeholder(R.color.transparent)
                .transforms(new CenterCrop(), roundedCorners)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv);
    }

    public static void loadWithCrossFade90(Context context, byte[] bs, ImageView iv) {
        // Corners are rounded before the rotation, since transforms runs them in the order given;
        // swapping them would round the image after it has been turned.
        RoundedCorners roundedCorners = new RoundedCorners(12);
        Glide.with(context)

                .load(bs)
                .transforms(roundedCorners, new RotateTransformation(90))
                .placeholder(R.color.transparent)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv);
    }

    public static void loadWithCrossFade90(Context context, byte[] bs, ImageView iv, int dp) {
        RoundedCorners roundedCorners = new RoundedCorners(dp);
        Glide.with(context)

                .load(bs)
                .transforms(roundedCorners, new RotateTransformation(90))
                .placeholder(R.color.transparent)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv);
    }

    /**
     * Both listener callbacks return false, which lets Glide go on with its normal handling of
     * setting the resource or the error image on the view.
     */
    private void loadGif(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderSoWhite)
                .error(errorSoWhite);

        Glide.with(context).load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive input; with density
     * 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void downloadImage(final Context context, final String imageUrl) {
        // submit().get() blocks until the file is ready, and Glide refuses that blocking call on
        // the main thread, so the work runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // asFile resolves the request to a file from Glide's disk cache rather than to
                    // a decoded image.
                    File file = Glide.with(context)
                            .asFile()
                            .load(imageUrl)
                            .submit()
                            .get();
                    LogUtils.d("logcat", "下载好的图片文件路径=" + file.getPath());
                } catch (Exception e) {
                    // Any failure, including an interrupted or failed wait, is only printed, so
                    // the caller gets no signal.
                    e.printStackTrace();
                }
            }
        }).start();
    }


}

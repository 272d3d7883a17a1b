/*
 * Static helpers that build Glide requests for URLs, byte arrays and drawable resource ids and
 * deliver the result into an ImageView, or into a View's background. The loaders combine
 * center-crop or center-inside scaling, rounded corners, an optional RotateTransformation,
 * placeholder and error drawables, and cross-fades in different mixes. Some of them deliver
 * through DrawableImageViewTarget, which forwards success or failure to an optional LoadCallback.
 * Public methods that take a boolean pick a fixed radius of 10 or a rotation of 90 or -90 degrees
 * and pass it on to a loader that takes the value directly. Most loaders return at once, with no
 * request, when ContextUtils.isInvalid(context) is true.
 */
package com.ld.projectcore.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ld.projectcore.R;
import com.ld.projectcore.utils.ContextUtils;

import java.security.MessageDigest;

/**
 * How to load images:
 * <pre>
 *     {@link #withDefaultIcon(RequestBuilder)}
 *     {@link #withPlaceholder(RequestBuilder, int)}
 *     {@link #withPlaceholderAndError(RequestBuilder, int, int)}
 *     {@link #loadImage(Context, String, ImageView)}
 *     {@link #loadImageWithTransform(Context, String, ImageView, int)}
 *     {@link #loadImageFaded(Context, String, ImageView)}
 *     {@link #loadBytes(Context, byte[], ImageView)}
 *     {@link #loadBytesRounded(Context, byte[], ImageView, int)}
 *     {@link #loadResource(Context, int, ImageView)}
 *     {@link #loadResourceWithError(Context, int, ImageView)}
 *     {@link #loadBytesWithListener(Context, byte[], ImageView, int, int, int, LoadCallback)}
 *     {@link #loadBytesResized(Context, byte[], ImageView, int, int, int)}
 *     {@link #loadBytesConditional(Context, byte[], ImageView, boolean, int, int, LoadCallback)}
 * </pre>
 */
public class ImageLoader {

    /**
     * White colour resource. loadImage uses it as both placeholder and error, and
     * loadIntoBackground uses it as the placeholder.
     */
    public static final int placeholderColor = R.color.white;
    private static RequestListener requestListener;

    /**
     * Uses default_icon as both placeholder and error. It returns the builder, so the caller still
     * has to call into().
     */
    public static RequestBuilder withDefaultIcon(RequestBuilder requestBuilder) {
        return withPlaceholderAndError(requestBuilder, R.drawable.default_icon, R.drawable.default_icon);
    }

    /**
     * The caller chooses the placeholder, and the logo drawable is always the error image.
     */
    public static RequestBuilder withPlaceholder(RequestBuilder requestBuilder, int placeholder) {
        return withPlaceholderAndError(requestBuilder,  placeholder, R.drawable.logo);
    }

    /**
     * RESOURCE disk caching stores the decoded, transformed result rather than the source data.
     * disallowHardwareConfig keeps decoded bitmaps out of the hardware config, so their pixels
     * stay readable by software.
     */
    public static RequestBuilder withPlaceholderAndError(RequestBuilder requestBuilder, int placeholder, int error) {
        return requestBuilder.apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).error(error).placeholder(placeholder).disallowHardwareConfig());
    }

    /**
     * Sets the image as the background of any View, not just an ImageView. For that reason it
     * loads a Bitmap into a CustomTarget and wraps it by hand instead of calling into(ImageView).
     */
    public static void loadIntoBackground(final Context context, String url, final View view) {
        if (ContextUtils.isInvalid(context)) return;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderColor)
                .error(R.color.white)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

        // Glide.with(context) ties the request to that context's lifecycle. DATA disk caching
        // keeps the original downloaded bytes.
        Glide.with(context).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Leave empty
            }

            // Only a successful bitmap changes the view. The placeholder and error colours set
            // above never reach it, because this target draws nothing in its other callbacks.
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Passing the Resources lets the BitmapDrawable scale for the screen density.
                Drawable bd = new BitmapDrawable(context.getResources(), resource);
                view.setBackground(bd);
            }
        });
    }

    //**********************基本请求//
    public static void loadImage(Context context, String url, ImageView imageView){
        // Center-crops to the ImageView's size. The white placeholder is shown while loading and
        // stays in place if the load fails.
        if (ContextUtils.isInvalid(context)) return;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderColor)
                .error(placeholderColor)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the corners are cut into the cropped bitmap that
     * fills the view. In the reverse order the crop could cut the rounded corners off again.
     */
    public static void loadImageWithTransform(Context context, String url, ImageView imageView, int radius) {
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);


        // A transparent placeholder leaves the area empty while loading. A failed load shows
        // white.
        RequestBuilder<Drawable> imagePreload = Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), roundedCornersTransform)
                .error(R.color.white)
                .placeholder(R.color.transparent)
                .skipMemoryCache(false);

        // On API 26 and below, dontAnimate turns off Glide's default transition, so the image
        // appears without a fade.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O){
            imagePreload=imagePreload.dontAnimate();
        }

        imagePreload
                .into(imageView);
    }

    /**
     * 带透明度渐变
     */
    public static void loadImageFaded(Context context, String url,ImageView imageView){
        // Same crop and corners as loadImageWithTransform, but the radius is fixed at 10 pixels.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(10);

        // With DiskCacheStrategy.NONE, the data is fetched again on every load unless the memory
        // cache already holds the result. The crossfade is set to 1000 ms.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .transform(new CenterCrop(), roundedCornersTransform)
                .error(R.color.white)
                .placeholder(R.color.transparent)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    /**
     * =============================================bytes加载=============================================
     */

    /**
     * bytes加载图片(圆角)
     */

    public static void loadBytesRounded(Context context, byte[] bytes, ImageView imageView, int radius){
        // Decodes an in-memory encoded image. bg_phone_error serves as both placeholder and error,
        // and a 500 ms crossfade is configured.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        // The request is built on what GlideFacade.with(context) returns, not on Glide.with as the
        // URL loaders above use.
        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transform(new CenterCrop(), roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(imageView);
    }

    /**
     * bytes加载图片(调整大小)
     */

    public static void loadBytesResized(Context context, byte[] bytes, ImageView imageView, int radius, int w, int h) {
        // No CenterCrop here, so the aspect ratio is not cropped to the view. Only corners of the
        // given radius are cut.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        // override(w, h) asks Glide to decode at w by h pixels instead of measuring the ImageView
        // first.
        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transform(roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .override(w, h)
                .into(imageView);
    }

    /**
     * bytes加载图片(圆角+错误图)
     */

    public static void loadBytesFaded(Context context, byte[] bytes, ImageView imageView, int radius){
        // Same pipeline as loadBytesRounded minus the crossfade. It delivers through
        // DrawableImageViewTarget with a null callback, so only the view is updated.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transform(new CenterCrop(), roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .into(new DrawableImageViewTarget(imageView, null));
    }

    /**
     * bytes加载图片(圆角)
     */

    public static void loadBytesPlain(Context context, byte[] bytes, ImageView imageView, int radius){
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        // No placeholder or error drawable is set. On failure the target gets a null error
        // drawable, and setImageDrawable(null) leaves the view empty.
        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transform(new CenterCrop(), roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .into(new DrawableImageViewTarget(imageView, null));
    }

    /**
     * bytes加载图片(加载状态提醒)
     */

    public static void loadBytesWithListener(Context context, byte[] bytes, ImageView imageView, int radius, int w, int h,
                                             LoadCallback callback) {
        // The callback is passed to DrawableImageViewTarget, which calls onLoadSucceeded after the
        // drawable is set and onLoadFailed after the error image is set. A null callback only
        // skips the notification.
        if (ContextUtils.isInvalid(context)) return;

        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transform(roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .override(w, h)
                .into(new DrawableImageViewTarget(imageView, callback));
    }

    /**
     * bytes加载图片(按条件加载状态提醒)
     */

    public static void loadBytesConditional(Context context, byte[] bytes, ImageView imageView, boolean flag, int w, int h,
                                            LoadCallback callback) {

        // Has no context check of its own; each branch checks on its own. Both branches use radius
        // 10 and the same w and h. Only the true branch reports to the callback; the false branch
        // drops it and adds the 500 ms crossfade.
        if (flag) {
            loadBytesWithListener(context, bytes, imageView, 10, w, h, callback);
        } else {
            loadBytesResized(context, bytes, imageView, 10, w, h);
        }
    }

    /**
     * =============================================资源文件加载=============================================
     */

    public static void loadResource(Context context, int resId, ImageView imageView){
        // Loads a drawable resource id with CenterCrop and a fixed 10 pixel corner radius. No
        // placeholder or error image is set.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(10);

        // Integer.valueOf boxes the id so the load(Integer) overload is used, which treats the
        // value as a resource id.
        GlideFacade
                .with(context)
                .asDrawable()
                .load(Integer.valueOf(resId))
                .transform(new CenterCrop(), roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * bg_phone_error is both placeholder and error.
     */
    public static void loadResourceWithError(Context context, int resId, ImageView imageView) {

        loadResourceWithPlaceholder(context, resId, imageView, R.drawable.bg_phone_error);
    }

    /**
     * Same as loadResourceWithError, but shows the rounded bg_land_phone_error_round drawable
     * while loading and on failure.
     */
    public static void loadRoundResourceWithError(Context context, int resId, ImageView imageView) {

        loadResourceWithPlaceholder(context, resId, imageView, R.drawable.bg_land_phone_error_round);
    }

    private static void loadResourceWithPlaceholder(Context context, int resId, ImageView imageView,
            int errorId) {
        // errorId is used for both placeholder and error. Disk caching is off because resources
        // are already local.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(10);

        GlideFacade
                .with(context)
                .asDrawable()
                .load(Integer.valueOf(resId))
                .transform(new CenterCrop(), roundedCornersTransform)
                .error(errorId)
                .placeholder(errorId)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(imageView);
    }

    /**
     * 加载二进制图片数据
     */
    public static void loadBytes(Context context, byte[] bytes, ImageView imageView) {
        // Fixes the corner radius at 10 and keeps loadBytesRounded's crop, placeholder and
        // crossfade.
        loadBytesRounded(context, bytes, imageView, 10);
    }

    /**
     * =============================================二进制图片数据加载=============================================
     */

    /**
     * 根据条件是否Glide渐变旋转
     */

    public static void loadBytesConditionalFaded(Context context, byte[] bytes, ImageView imageView,
                                                 boolean flag, int w, int h, LoadCallback callback, boolean value) {
        // The corner radius is fixed at 10. value picks the rotation angle on both paths.
        if (flag) {
            // This path rotates after rounding the corners and does no cropping.
            loadBytesRotatedWithListener(context, bytes, imageView, 10, w, h, callback, value);
        } else {
            // This path rotates first, then center-crops to w by h and rounds the corners.
            loadBytesRotatedResized(context, bytes, imageView, 10, w, h, value);
        }
    }

    /**
     * 二进制图片数据加载(圆角)
     */
    public static void loadBytesDefault(Context context, byte[] bytes, ImageView imageView) {
        // Shortcut with a radius of 10. The image is always turned 90 degrees.
        loadBytesRotated(context, bytes, imageView, 10);
    }

    public static void loadBytesRotated(Context context, byte[] bytes, ImageView imageView, int radius){
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);
        // The order is CenterInside, then rounded corners, then a 90 degree rotation. The image is
        // fitted and rounded in its original orientation, and the rounded corners turn with it. No
        // dontAnimate is applied, so the 500 ms crossfade is allowed.
        GlideFacade.with(context)
                .asDrawable()
                .load(bytes)
                .transforms(new CenterInside(), roundedCornersTransform, new RotateTransformation(90))
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .skipMemoryCache(false)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(imageView);
    }

    /**
     * 二进制图片数据加载(调整大小)
     */

    public static void loadBytesRotatedResized(Context context, byte[] bytes, ImageView imageView,
                                               int radius, int w, int h, boolean value) {
        // value true turns the image 90 degrees and false turns it -90 degrees.
        if (value) {
            loadBytesRotatedResizedAngle(context, bytes, imageView, radius, w, h, 90);
        } else {
            loadBytesRotatedResizedAngle(context, bytes, imageView, radius, w, h, -90);
        }
    }

    /**
     * The float angle feeds RotateTransformation. Since the angle is part of that transformation's
     * cache key, the 90 and -90 results are cached as separate entries.
     */
    private static void loadBytesRotatedResizedAngle(Context context, byte[] bytes, ImageView imageView,
                                                     int radius, int w, int h, float angle) {
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        // Rotation runs before CenterCrop so the crop fits the turned image. For example, a
        // 400x300 source becomes 300x400 after turning and is then cropped to w by h, with corners
        // rounded last.
        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transforms(new RotateTransformation(angle), new CenterCrop(), roundedCornersTransform)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .override(w, h)
                .into(imageView);
    }

    /**
     * 二进制图片数据加载(占位符+错误图片)
     */

    public static void loadBytesRotatedWithError(Context context, byte[] bytes, ImageView imageView, int radius){
        // Same transform chain as loadBytesRotated, but with no crossfade. It delivers through
        // DrawableImageViewTarget without a callback.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transforms(new CenterInside(), roundedCornersTransform, new RotateTransformation(90))
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .skipMemoryCache(false)
                .into(new DrawableImageViewTarget(imageView, null));
    }

    /**
     * 二进制图片数据加载(不同角度 有-90，90可选)
     */

    public static void loadBytesRotatedSigned(Context context, byte[] bytes, ImageView imageView,
                                              int radius, boolean isUp) {
        // isUp true turns the image 90 degrees and false turns it -90 degrees. The radius is
        // passed through unchanged.
        if (isUp) {
            loadBytesRotatedAngle(context, bytes, imageView, radius, 90);
        } else {
            loadBytesRotatedAngle(context, bytes, imageView, radius, -90);
        }
    }

    private static void loadBytesRotatedAngle(Context context, byte[] bytes, ImageView imageView,
                                              int radius, float angle){
        // Rotates, center-crops to the view and rounds, with no placeholder, error image or size
        // override. A failure passes a null error drawable, which clears the view.
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);

        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transforms(new RotateTransformation(angle), new CenterCrop(), roundedCornersTransform)
                .skipMemoryCache(false)
                .into(new DrawableImageViewTarget(imageView, null));
    }

    /**
     * 二进制图片数据加载(加载状态提醒)
     */

    public static void loadBytesRotatedWithListener(Context context, byte[] bytes, ImageView imageView,
                                                    int radius, int w, int h, LoadCallback callback, boolean value){
        // value true selects 90 degrees and false selects -90 degrees. The callback is forwarded
        // unchanged to the target.
        if (value) {
            loadBytesRotatedWithListenerAngle(context, bytes, imageView, radius, w, h, callback, 90);
        } else {
            loadBytesRotatedWithListenerAngle(context, bytes, imageView, radius, w, h, callback, -90);
        }
    }

    private static void loadBytesRotatedWithListenerAngle(Context context, byte[] bytes, ImageView imageView,
                                                          int radius, int w, int h, LoadCallback callback, float angle) {

        // The corners are rounded before the rotation, so they turn with the image. No crop is
        // applied, and the decode size comes from override(w, h).
        if (ContextUtils.isInvalid(context)) return;
        RoundedCorners roundedCornersTransform = new RoundedCorners(radius);
        GlideFacade
                .with(context)
                .asDrawable()
                .load(bytes)
                .transforms(roundedCornersTransform, new RotateTransformation(angle))
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.drawable.bg_phone_error)
                .error(R.drawable.bg_phone_error)
                .override(w, h)
                .into(new DrawableImageViewTarget(imageView, callback));
    }

    /**
     * Glide BitmapTransformation that turns a bitmap by a fixed number of degrees. With the
     * Android matrix, positive values turn it clockwise on screen.
     */
    public static class RotateTransformation extends BitmapTransformation {

        /**
         * Prefix of the disk cache key. The degrees are appended to it, so each angle gets its own
         * cached result.
         */
        private static final String CACHE_KEY = "com.ld.projectcore.img.RotateTransformation";
        /**
         * Rotation angle in degrees, set once by the constructor.
         */
        private float degrees = 0;

        public RotateTransformation(float degrees) {
            this.degrees = degrees;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Feeds the key string and the angle, in Glide's CHARSET, into the digest. For
            // example, 90f contributes the prefix followed by "90.0", so a 90 and a -90 transform
            // never share a cache entry.
            messageDigest.update((CACHE_KEY + degrees).getBytes(CHARSET));
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Ignores outWidth and outHeight. The output keeps the source's pixel count, with
            // width and height swapped for ±90: a 400x300 bitmap becomes 300x400.
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The last argument, true, turns on bilinear filtering while the pixels are resampled
            // through the rotation matrix.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                    toTransform.getHeight(), matrix, true);
        }

        @Override
        public boolean equals(Object o) {
            // Two instances are equal only when their angles are equal. This matches the cache
            // key, so Glide can reuse results across instances.
            return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
        }

        @Override
        public int hashCode() {
            // Equal angles give equal hashes, as equals needs. For example, 90 gives -372640530 +
            // 900 = -372639630, and -90 gives -372641430.
            return -372640530 + (int)degrees * 10;
        }
    }

}

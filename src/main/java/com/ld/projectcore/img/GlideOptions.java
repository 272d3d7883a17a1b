/*
 * Typed RequestOptions for Glide loads. Each instance method calls one RequestOptions method and
 * casts the result back to GlideOptions. Each static with... method starts from a new GlideOptions
 * and applies one of those instance methods. Several static factories instead return a single
 * shared instance, built on first call and kept in a static field. That instance is locked with
 * autoClone, so any change made through it yields a copy and the cached value stays as built.
 */
package com.ld.projectcore.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Description: glide图片加载设置
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Shared option sets, each null until the static factory that uses it runs for the first time;
     * which factory fills which field is noted at each factory.
     */
    private static GlideOptions centerCropOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions fitCenterOptions;
    private static GlideOptions noTransformOptions;
    private static GlideOptions dontAnimateOptions;

    /**
     * Starts from RequestOptions defaults; each static factory begins from a fresh instance like
     * this.
     */
    public GlideOptions() {
    }

    @NonNull
    public static GlideOptions withSizeMultiplier(float sizeMultiplier) {
        // On an unlocked instance, Glide's setters change and return the object itself, so the
        // returned value is this new GlideOptions.
        return (new GlideOptions()).sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    public static GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (new GlideOptions()).diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    public static GlideOptions withPriority(@NonNull Priority priority) {
        return (new GlideOptions()).priority(priority);
    }

    @NonNull
    public static GlideOptions withPlaceholder(@Nullable Drawable drawable) {
        return (new GlideOptions()).placeholder(drawable);
    }

    @NonNull
    public static GlideOptions withErrorResource(@IntRange(from = 0L) int id) {
        // errorId calls the int form of super.error, a drawable resource shown when the load
        // fails.
        return (new GlideOptions()).errorId(id);
    }

    @NonNull
    public static GlideOptions withError(@Nullable Drawable drawable) {
        return (new GlideOptions()).error(drawable);
    }

    @NonNull
    public static GlideOptions withFallbackResource(@IntRange(from = 0L) int id) {
        // fallbackId calls the int form of super.fallback, used when the load's model is null.
        return (new GlideOptions()).fallbackId(id);
    }

    @NonNull
    public static GlideOptions withSkipMemory(boolean skip) {
        // skipMemoryCache(true) makes the load neither read from nor write to the in-memory cache.
        return (new GlideOptions()).skipMemoryCache(skip);
    }

    @NonNull
    public static GlideOptions withOverrideSize(int width, int height) {
        // overrideSize calls super.override, which fixes the requested width and height in pixels
        // instead of taking them from the target view.
        return (new GlideOptions()).overrideSize(width, height);
    }

    /**
     * Passes the value to retryCount, which forwards it to super.timeout.
     */
    @NonNull
    public static GlideOptions withTimeout(@IntRange(from = 0L) int timeout) {
        return (new GlideOptions()).retryCount(timeout);
    }

    @NonNull
    public static GlideOptions withOption(Key key) {
        // encodeQuality passes key to super.signature, which makes it part of the cache key; a
        // different key makes Glide load afresh instead of using a cached result.
        return (new GlideOptions()).encodeQuality(key);
    }

    @NonNull
    public static GlideOptions fitCenterTransform() {
        // The first call builds a set through circleCropInstance, which calls super.fitCenter, and
        // stores it in dontAnimateOptions; every later call returns that same object.
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideOptions()).circleCropInstance().lockOptions();
        }

        return dontAnimateOptions;
    }

    @NonNull
    public static GlideOptions centerInsideTransform() {
        // Builds through dontTransform, which calls super.centerInside, and caches the result in
        // centerCropOptions.
        if (centerCropOptions == null) {
            centerCropOptions = (new GlideOptions()).dontTransform().lockOptions();
        }

        return centerCropOptions;
    }

    @NonNull
    public static GlideOptions centerCropTransform() {
        // Builds through fitCenterInstance, which calls super.centerCrop, and caches the result in
        // centerInsideOptions.
        if (centerInsideOptions == null) {
            centerInsideOptions = (new GlideOptions()).fitCenterInstance().lockOptions();
        }

        return centerInsideOptions;
    }

    @NonNull
    public static GlideOptions circleCropTransform() {
        // Builds through optionalFitCenter, which calls super.circleCrop, and caches the result in
        // circleCropOptions.
        if (circleCropOptions == null) {
            circleCropOptions = (new GlideOptions()).optionalFitCenter().lockOptions();
        }

        return circleCropOptions;
    }

    @NonNull
    public static GlideOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (new GlideOptions()).transform(transformation);
    }

    @NonNull
    public static GlideOptions noTransformation() {
        if (fitCenterOptions == null) {
            // Builds through onlyRetrieve, which calls super.dontTransform, and caches the result
            // in fitCenterOptions; noTransform builds the same settings but keeps its own
            // instance.
            fitCenterOptions = (new GlideOptions()).onlyRetrieve().lockOptions();
        }

        return fitCenterOptions;
    }

    @NonNull
    public static <T> GlideOptions withOptionValue(Option<T> option, T value) {
        return (new GlideOptions()).set(option, value);
    }

    @NonNull
    public static GlideOptions withResourceClass(@NonNull Class<?> clazz) {
        // resourceClass calls super.decode, which limits the load to decoding resources of clazz.
        return (new GlideOptions()).resourceClass(clazz);
    }

    @NonNull
    public static GlideOptions withDecodeFormat(@NonNull DecodeFormat format) {
        return (new GlideOptions()).decodeFormat(format);
    }

    @NonNull
    public static GlideOptions withFrameTime(@IntRange(from = 0L) long frameTime) {
        // frame sets the video frame time handed to Glide's video decoder, measured in
        // microseconds.
        return (new GlideOptions()).frame(frameTime);
    }

    @NonNull
    public static GlideOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (new GlideOptions()).downsample(strategy);
    }

    /**
     * Passes the value to timeoutMs, which forwards it to super.timeout.
     */
    @NonNull
    public static GlideOptions withRetries(@IntRange(from = 0L) int retries) {
        return (new GlideOptions()).timeoutMs(retries);
    }

    @NonNull
    public static GlideOptions withLoadingResource(@IntRange(from = 0L) int id) {
        // loadingPlaceholderId makes the same int placeholder call as placeholderId.
        return (new GlideOptions()).loadingPlaceholderId(id);
    }

    @NonNull
    public static GlideOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        // compressFormat calls super.encodeFormat, the format used when transformed bitmaps are
        // written to the disk cache.
        return (new GlideOptions()).compressFormat(format);
    }

    @NonNull
    public static GlideOptions noTransform() {
        if (noTransformOptions == null) {
            // Builds the same dontTransform settings as noTransformation, but keeps a separate
            // instance in noTransformOptions.
            noTransformOptions = (new GlideOptions()).onlyRetrieve().lockOptions();
        }

        return noTransformOptions;
    }

    @NonNull
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @NonNull
    public GlideOptions useUnlimitedPool(boolean flag) {
        // Maps to useUnlimitedSourceGeneratorsPool; the shorter name is the only difference.
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @NonNull
    public GlideOptions placeholderId(@IntRange(from = 0L) int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @NonNull
    public GlideOptions fallbackId(@IntRange(from = 0L) int id) {
        return (GlideOptions) super.fallback(id);
    }

    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    public GlideOptions errorId(@IntRange(from = 0L) int id) {
        return (GlideOptions) super.error(id);
    }

    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @NonNull
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    public GlideOptions overrideSize(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    public GlideOptions retryCount(@IntRange(from = 0L) int timeout) {
        // retryCount and timeoutMs both pass the int to super.timeout, which Glide reads as a
        // network timeout in milliseconds.
        return (GlideOptions) super.timeout(timeout);
    }

    @NonNull
    public GlideOptions encodeQuality(Key key) {
        // Stores key as the request signature, so changing it keeps cached results apart.
        return (GlideOptions) super.signature(key);
    }

    /**
     * Returns a copy made by super.clone(); that copy is also a GlideOptions.
     */
    @NonNull
    public GlideOptions cloneOptions() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> key, @NonNull Y value) {
        return (GlideOptions) super.set(key, value);
    }

    @NonNull
    public GlideOptions resourceClass(@NonNull Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @NonNull
    public GlideOptions compressFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @NonNull
    public GlideOptions loadingPlaceholderId(@IntRange(from = 0L) int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @NonNull
    public GlideOptions frame(@IntRange(from = 0L) long frameTime) {
        return (GlideOptions) super.frame(frameTime);
    }

    @NonNull
    public GlideOptions decodeFormat(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @NonNull
    public GlideOptions dontAnimateInstance() {
        // dontAnimateInstance and skipCache both call super.dontAnimate, which makes Glide decode
        // only a static image, for example the first frame of a GIF.
        return (GlideOptions) super.dontAnimate();
    }

    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    public GlideOptions timeoutMs(@IntRange(from = 0L) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @NonNull
    public GlideOptions centerCropInstance() {
        // centerCropInstance calls super.optionalCenterCrop, as optionalCenterCrop below does. The
        // optional forms apply the crop where a bitmap transformation fits, and skip other
        // resource types instead of failing the load.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    public GlideOptions fitCenterInstance() {
        // fitCenterInstance calls the required super.centerCrop.
        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    public GlideOptions centerInsideInstance() {
        // centerInsideInstance calls super.optionalFitCenter.
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    public GlideOptions circleCropInstance() {
        // circleCropInstance calls super.fitCenter.
        return (GlideOptions) super.fitCenter();
    }

    @NonNull
    public GlideOptions noTransformInstance() {
        // noTransformInstance calls super.optionalCenterInside.
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    public GlideOptions dontTransform() {
        // dontTransform calls super.centerInside, not super.dontTransform.
        return (GlideOptions) super.centerInside();
    }

    @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    public GlideOptions optionalFitCenter() {
        // optionalFitCenter calls super.circleCrop, which is a required transformation rather than
        // an optional one.
        return (GlideOptions) super.circleCrop();
    }

    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @NonNull
    @SafeVarargs
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Passes the array to the varargs form of super.transform; transformsDeprecated below goes
        // through the deprecated super.transforms instead.
        return (GlideOptions) super.transform(transformations);
    }

    @NonNull
    @Deprecated
    @SafeVarargs
    public final GlideOptions transformsDeprecated(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @NonNull
    public GlideOptions transformWithoutCache(@NonNull Transformation<Bitmap> transformation) {
        // transformWithoutCache calls super.optionalTransform, which skips resource types the
        // transformation cannot handle instead of failing.
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @NonNull
    public <Y> GlideOptions resourceTransform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        // resourceTransform is the optional form for clazz. resourceTransformWithoutCache below
        // uses the required transform(clazz, ...), and a load whose resource of clazz has no
        // matching transformation fails.
        return (GlideOptions) super.optionalTransform(clazz, transformation);
    }

    @NonNull
    public <Y> GlideOptions resourceTransformWithoutCache(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(clazz, transformation);
    }

    @NonNull
    public GlideOptions onlyRetrieve() {
        // onlyRetrieve calls super.dontTransform, which removes any transformations set earlier on
        // this instance.
        return (GlideOptions) super.dontTransform();
    }

    @NonNull
    public GlideOptions skipCache() {
        return (GlideOptions) super.dontAnimate();
    }

    @NonNull
    public GlideOptions applyFrom(@NonNull BaseRequestOptions<?> o) {
        // applyFrom copies into this instance every option explicitly set on o, overriding values
        // already here.
        return (GlideOptions) super.apply(o);
    }

    @NonNull
    public GlideOptions backgroundFlag() {
        // backgroundFlag calls super.lock; after that, any mutating call throws
        // IllegalStateException instead of returning a copy.
        return (GlideOptions) super.lock();
    }

    @NonNull
    public GlideOptions lockOptions() {
        // lockOptions calls super.autoClone, which locks the instance and makes later mutating
        // calls work on a clone. This is what keeps the cached static instances unchanged.
        return (GlideOptions) super.autoClone();
    }
}

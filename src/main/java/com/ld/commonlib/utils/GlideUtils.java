/*
 * Wraps Glide requests for image views, and every display call except the GIF path goes through
 * load. load skips views that are null or whose context is no longer alive. It then uses the
 * placeholder as the error image too, and applies an optional transformation. Radii go through
 * corners, which converts dp to px and centre-crops first. Most variants use the C_F5F5F7 colour
 * as placeholder.
 */
package com.ld.commonlib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ld.gamemodel.R;

import common.ext.LifecycleExtKt;

/**
 * Image loading of the game library: pictures, icons and avatars, corner radii in dp.
 */
public class GlideUtils {

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, R.color.C_F5F5F7);
    }

    public static void displayImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder, null);
    }

    public static void displayBigImage(String url, ImageView view, int radius) {
        load(url, view, R.color.C_F5F5F7, corners(view, radius));
    }

    public static void displayGameImage(String url, ImageView view) {
        // Centre-crops without rounding, the same result corners gives for a radius of 0.
        load(url, view, R.color.C_F5F5F7, new CenterCrop());
    }

    public static void displayGameIcon(String url, ImageView view) {
        displayGameIcon(url, view, 0);
    }

    public static void displayGameIcon(String url, ImageView view, int radius) {
        load(url, view, R.color.C_F5F5F7, corners(view, radius));
    }

    public static void displayIcon(String url, ImageView view) {
        displayIcon(url, view, 0);
    }

    public static void displayIcon(String url, ImageView view, int radius) {
        load(url, view, R.color.C_F5F5F7, corners(view, radius));
    }

    /** Plays an animated GIF when the url names one, else shows the still image. */
    public static void displayGifCompat(String url, ImageView view) {
        displayGifCompat(url, view, 0);
    }

    public static void displayGifCompat(String url, ImageView view, int radius) {
        // The extension check ignores case, so IMAGE.GIF plays as a GIF; a url with a query after
        // .gif takes the still-image path.
        if (url == null || !url.toLowerCase().endsWith(".gif")) {
            displayIcon(url, view, radius);
            return;
        }
        if (!canLoad(view)) return;
        // asGif does not go through load, so this path repeats the alive check and sets the
        // placeholder and error drawable itself.
        Glide.with(view).asGif().load(url).placeholder(R.color.C_F5F5F7).error(R.color.C_F5F5F7)
                .transform(corners(view, radius)).into(view);
    }

    /** A round avatar with the default head as placeholder. */
    public static void displayRiOvalImage(String url, ImageView view) {
        load(url, view, R.drawable.p4_default_header, new CircleCrop());
    }

    public static void displayImageHasDefaultHeader(String url, ImageView view) {
        load(url, view, R.drawable.p4_default_header, null);
    }

    /** Drops the memory cache and asks for a collection, when memory runs short. */
    public static void clearAndGc() {
        // Glide requires clearMemory on the main thread, so this must be called from there.
        Glide.get(LibApplicationUtils.getApplication()).clearMemory();
        System.gc();
    }

    private static void load(String url, ImageView view, int placeholder, Transformation<android.graphics.Bitmap> transformation) {
        if (!canLoad(view)) return;
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(view).load(url);
        // A placeholder of 0 means no resource, so neither a placeholder nor an error drawable is
        // set.
        if (placeholder != 0) builder = builder.placeholder(placeholder).error(placeholder);
        if (transformation != null) builder = builder.transform(transformation);
        builder.into(view);
    }

    private static Transformation<android.graphics.Bitmap> corners(ImageView view, int radius) {
        // A radius of 0 or less gives a plain centre-crop; otherwise, for example, 8 dp at density
        // 3 becomes 24 px corners applied after cropping.
        if (radius <= 0) return new CenterCrop();
        return new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(UIUtil.dip2px(view.getContext(), radius)));
    }

    private static boolean canLoad(ImageView view) {
        // Checks that the view's context is alive before Glide.with, which rejects loads for
        // destroyed activities.
        return view != null && LifecycleExtKt.isContextAlive(view.getContext());
    }
}

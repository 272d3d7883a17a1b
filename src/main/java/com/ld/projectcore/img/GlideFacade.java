/*
 * Static entry points over the Glide singleton for cache directories, singleton setup, cache
 * clearing and request managers. Each with overload casts Glide's RequestManager to GlideRequests,
 * and that cast throws ClassCastException unless the runtime object is a GlideRequests. The clear
 * methods use the application instance, so they need no caller context.
 */
package com.ld.projectcore.img;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.ld.projectcore.base.application.BaseApplication;

import java.io.File;

/**
 * glide门面
 */
public final class GlideFacade {
    private GlideFacade() {
    }

    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getCacheFile(Context context, String cacheFilePath) {
        // Returns the subdirectory named cacheFilePath inside Glide's photo cache directory, or
        // null when Glide cannot get a cache directory.
        return Glide.getPhotoCacheDir(context, cacheFilePath);
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    @Deprecated
    public static void setupGlide(Glide glide) {
        Glide.init(glide);
    }

    public static void setOptions(Context context, GlideBuilder builder) {
        // Builds the global Glide instance from the given builder rather than from the default
        // configuration.
        Glide.init(context, builder);
    }

    public static void clearMemory() {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(BaseApplication.getsInstance()).clearMemory();
    }

    public static void clearDiskCache() {
        // Glide requires clearDiskCache to be called off the main thread, because it deletes cache
        // files.
        Glide.get(BaseApplication.getsInstance()).clearDiskCache();
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}

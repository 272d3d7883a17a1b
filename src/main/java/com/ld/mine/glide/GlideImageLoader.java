/*
 * Supplies bitmaps to an SDK through its UnicornImageLoader interface, building Glide requests
 * from the stored application context. loadImageSync blocks the calling thread until a bitmap is
 * ready. loadImage returns at once and hands the bitmap to a listener later.
 */
package com.ld.mine.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.a.e;
import com.bumptech.glide.request.b.f;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

/**
 * Custom image loader implementing the UnicornImageLoader interface
 */
public class GlideImageLoader implements UnicornImageLoader {

    private Context    context;

    public GlideImageLoader(Context context) {
        // Only the application context is kept, so the loader holds no reference to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            return c_2.c(context).k().b(uri)
                    .b()
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that was cleared when the exception was thrown, so
            // callers up the stack can still see it; both failures fall through to return null.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    public void loadImage(String uri, int reqWidth, int reqHeight, final ImageLoaderListener l) {
        // non-positive sizes request the original size
        if (reqWidth <= 0) {
            reqWidth = Integer.MIN_VALUE;
        }

        if (reqHeight <= 0) {
            reqHeight = Integer.MIN_VALUE;
        }

        c_2.c(context).k().b(uri)
                .a(new e<Bitmap>(reqWidth, reqHeight) {
                    @Override
                    public void a(Drawable drawable) {

                    }

                    @Override
                    public void a(Bitmap resource, f<? super Bitmap> transition) {
                        // A null listener is allowed. The three Drawable callbacks are empty, so
                        // the listener is told only about a delivered bitmap.
                        if (l != null) {
                            l.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void b(Drawable drawable) {

                    }

                    @Override
                    public void c(Drawable drawable) {

                    }
                });
    }
}

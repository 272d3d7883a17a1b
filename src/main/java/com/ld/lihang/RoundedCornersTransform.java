/*
 * Glide bitmap transformation that crops the source around its center to the output aspect ratio
 * and rounds each of the four corners independently. transform picks the largest centered window
 * of the source with the outWidth:outHeight ratio. It scales the radii by how much larger that
 * window is than the output. It then paints the window into a pooled or new ARGB_8888 bitmap
 * through a BitmapShader clipped by a rounded path. The returned bitmap keeps the crop's source
 * resolution rather than being resized to outWidth by outHeight.
 */
package com.ld.lihang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

class RoundedCornersTransform implements Transformation<Bitmap> {

    /**
     * Taken from Glide's shared pool in the constructor; the output bitmap is requested from it
     * and handed back to it through BitmapResource.
     */
    private BitmapPool bitmapPool;
    /**
     * Radii are given in output-size pixels; transform multiplies each by the crop-to-output ratio
     * before drawing.
     */
    private float topLeftRadius;
    private float bottomLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;

    private boolean hasTopLeftRadius;
    private boolean hasBottomLeftRadius;
    private boolean hasTopRightRadius;
    private boolean hasBottomRightRadius;

    public RoundedCornersTransform(Context context, float topLeftRadius,
                                   float bottomLeftRadius, float topRightRadius,
                                   float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0) {
            hasTopLeftRadius = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0) {
            hasBottomLeftRadius = true;
        }
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0) {
            hasTopRightRadius = true;
        }
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0) {
            hasBottomRightRadius = true;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int targetWidth;
        int targetHeight;
        // Wider output keeps the full source width and derives the height from the ratio; if that
        // is taller than the source, it keeps the full height instead. Example: out 200x100 with
        // source 1000x800 gives 1000x500; with source 1000x400, 500 exceeds 400, giving 800x400.
        if (outWidth > outHeight) {
            float scale = outHeight / (float) outWidth;
            targetWidth = source.getWidth();
            targetHeight = (int) (source.getWidth() * scale);
            if (targetHeight > source.getHeight()) {
                targetHeight = source.getHeight();
                targetWidth = (int) (source.getHeight() * (outWidth / (float) outHeight));
            }
        } else if(outWidth < outHeight) {
            // Taller output mirrors this. Out 100x200 with source 800x1000 gives 500x1000. With
            // source 400x1000, 500 exceeds 400, so the result is 400x800.
            float scale = outWidth / (float) outHeight;
            targetHeight = source.getHeight();
            targetWidth = (int) (source.getHeight() * scale);
            if (targetWidth > source.getWidth()) {
                targetWidth = source.getWidth();
                targetHeight = (int) (source.getWidth() * (outHeight / (float) outWidth));
            }
        }else{
            // For square output the side is the shorter of the source width and height.
            targetWidth = Math.min(source.getWidth(), source.getHeight());
            targetHeight = targetWidth;
        }
        // 圆角按裁剪后位图与输出尺寸的比例缩放
        float scale = targetHeight / (float) outHeight;
        // Example: out 200x100 and crop 1000x500 give scale 5, so a 10px top-left radius becomes
        // 50px on the crop.
        float scaledTopLeftRadius = topLeftRadius * scale;
        float scaledBottomLeftRadius = bottomLeftRadius * scale;
        float scaledTopRightRadius = topRightRadius * scale;
        float scaledBottomRightRadius = bottomRightRadius * scale;
        // Requests a bitmap exactly the crop's size; if the pool yields null, a new one is
        // allocated.
        Bitmap roundedBitmap = bitmapPool.get(targetWidth, targetHeight,
                Bitmap.Config.ARGB_8888);
        if (roundedBitmap == null) {
            roundedBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        // The crop always fits inside the source, so the translated window stays within it and
        // CLAMP edge stretching is not reached.
        BitmapShader shader = new BitmapShader(source,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Offsets center the crop: source 1000x800 with crop 1000x500 gives x 0 and y 150.
        int x = (source.getWidth() - targetWidth) / 2;
        int y = (source.getHeight() - targetHeight) / 2;
        // Skipped when the crop starts at the source origin, leaving the shader unshifted.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Negative translate maps source pixel (x, y) to the new bitmap's top-left corner.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // Path.addRoundRect reads x/y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Equal x and y make each corner circular.
        float[] radii = {scaledTopLeftRadius, scaledTopLeftRadius,
                scaledTopRightRadius, scaledTopRightRadius,
                scaledBottomRightRadius, scaledBottomRightRadius,
                scaledBottomLeftRadius, scaledBottomLeftRadius};
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // Only pixels inside the rounded path are painted; the corner areas outside it are left
        // untouched by this draw.
        canvas.drawPath(path, paint);
        // Wrapping in BitmapResource lets Glide return roundedBitmap to bitmapPool when the
        // resource is released.
        return BitmapResource.obtain(roundedBitmap, bitmapPool);
    }

}

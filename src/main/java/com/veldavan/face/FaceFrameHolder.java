/*
 * Keeps the latest camera frame, the best-quality frame of a capture session and a short rolling
 * history of per-frame face attributes in one shared static instance. A caller stores each preview
 * frame with setYuvFrame and then passes that frame's attributes to updateBestFrame and
 * addFaceAttr. The best-frame fields take their bytes, size and rotation from the current-frame
 * fields, so setYuvFrame must run first. The attribute list starts null, so reset must run before
 * addFaceAttr records anything. decodeBitmap turns either stored NV21 buffer into a rotated
 * Bitmap.
 */
package com.veldavan.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.toyger.base.face.ToygerFaceAttr;
import com.veldavan.face.utils.ImageUtils;
import faceverify.StringBuilderHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Save the results and pictures of face, frame processing
 *
 */
public class FaceFrameHolder {

    // buffer size
    private static final int FACE_ATTR_SIZE = 15;

    public int yuvWidth;
    public int yuvHeight;
    public int rotation;
    public byte[] yuvData;
    public int bestWidth;
    public int bestHeight;
    public int bestRotation;
    public byte[] bestYuvData;
    /**
     * Created eagerly at class load; getInstance returns this same object, so every caller shares
     * the frame fields below.
     */
    public static FaceFrameHolder instance = new FaceFrameHolder();
    public ArrayList<ToygerFaceAttr> faceAttrList;
    public ToygerFaceAttr bestFaceAttr;

    public static FaceFrameHolder getInstance() {
        return instance;
    }

    /**
     * The first call after reset takes the current frame unconditionally. Later calls replace the
     * best frame only when the new attributes report a face with strictly higher quality, so a tie
     * keeps the earlier frame. If the stored attributes are null, any frame replaces them. The
     * stored arrays are the caller's own arrays, not copies.
     */
    public void updateBestFrame(ToygerFaceAttr attr) {
        if (bestYuvData == null) {
            bestYuvData = yuvData;
            bestWidth = yuvWidth;
            bestHeight = yuvHeight;
            bestRotation = rotation;

            this.bestFaceAttr = attr;
            return;
        }
        if (bestFaceAttr != null && attr.hasFace && attr.quality > bestFaceAttr.quality) {
            this.bestFaceAttr = attr;

            bestYuvData = yuvData;
            bestWidth = yuvWidth;
            bestHeight = yuvHeight;
            bestRotation = rotation;

        } else if (this.bestFaceAttr == null) {

            this.bestFaceAttr = attr;
            bestYuvData = yuvData;
            bestWidth = yuvWidth;
            bestHeight = yuvHeight;
            bestRotation = rotation;
        }
    }

    public void addFaceAttr(ToygerFaceAttr faceAttr) {
        if (faceAttrList == null) {
            return;
        }

        // Drops the oldest entry once the size exceeds 15, so the list settles at 16 entries: at
        // 16 the check removes one and the add restores 16.
        if (faceAttrList.size() > FACE_ATTR_SIZE) {
            faceAttrList.remove(0);
        }
        faceAttrList.add(faceAttr);
    }

    public void reset() {
        clearFaceAttrs();
        bestYuvData = null;
        bestFaceAttr = null;
        yuvData = null;
    }

    /**
     * Walks the list in order, passing the running text and each attribute's toString through
     * StringBuilderHelper with no separator. Returns an empty string when the list is null or
     * empty.
     */
    public String toFaceAttrString() {
        String result = new String();
        if (faceAttrList != null) {
            for (int i = 0; i < faceAttrList.size(); i++) {
                ToygerFaceAttr attr = faceAttrList.get(i);
                result = StringBuilderHelper.create(result + "").append(attr.toString()).toString();
            }
        }
        return result;
    }

    /**
     * Unlike getYuvBitmap, the best frame is decoded without the mirror flip.
     */
    public Bitmap getBestBitmap() {
        return decodeBitmap(bestYuvData, bestWidth, bestHeight, bestRotation, false);
    }

    public void release() {
        reset();
    }

    public void setYuvFrame(byte[] data, int width, int height, int rotation) {
        yuvData = data;
        yuvWidth = width;
        yuvHeight = height;
        this.rotation = rotation;
    }

    public Bitmap getYuvBitmap() {
        return decodeBitmap(yuvData, yuvWidth, yuvHeight, rotation, true);
    }

    /**
     * Returns null for a null buffer, a zero width or height, a failed decode or any exception.
     * The buffer is read as NV21, compressed to a quality-100 JPEG and decoded back, with the
     * sample size chosen against half the width and half the height.
     */
    public final Bitmap decodeBitmap(byte[] array, int width, int height, int rotation, boolean isMirror) {
        if (array == null || width == 0 || height == 0) {
            return null;
        }

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            YuvImage image = new YuvImage(array, ImageFormat.NV21, width, height, null);
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);

            byte[] bytes = stream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Set this property to true to allow you to have only the boundary of this picture without loading the picture.
            options.inJustDecodeBounds = true;
            // At this point, the bm is null, but the outWidth, outHeight, and outMimeType have values.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // outWidth and outHeight are set by the bounds-only decode just above, which is why
            // that pass has to come first.
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, options.outWidth / 2, options.outHeight / 2);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // setRotate works in degrees, so the stored rotation must be given in degrees.
                matrix.setRotate(rotation);
                Bitmap temp = bitmap;
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, temp.getWidth(), temp.getHeight(), matrix, false);

                if (isMirror) {
                    // An x scale of -1 flips the image horizontally.
                    final float[] values = {
                            -1.0f, 0.0f, 0.0f,
                            0.0f, 1.0f, 0.0f,
                            0.0f, 0.0f, 1.0f
                    };

                    Matrix matrix2 = new Matrix();
                    matrix2.setValues(values);
                    Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
                    if (bitmap != target) {
                        bitmap.recycle();
                    }
                    bitmap = target;
                }

                // With a rotation of 0, createBitmap can return its source unchanged, so temp may
                // be the very bitmap already recycled in the mirror branch. This check keeps it
                // from being recycled twice, and keeps the returned image from being recycled.
                if (temp != bitmap && !temp.isRecycled()) {
                    temp.recycle();
                }
                return bitmap;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Always leaves a fresh empty list, which is what lets addFaceAttr start recording.
     */
    public void clearFaceAttrs() {
        if (this.faceAttrList != null) {
            this.faceAttrList.clear();
        }
        this.faceAttrList = new ArrayList();
    }
}

/*
 * Renders a URL as a QR bitmap of the requested size, with an optional logo scaled down and drawn
 * over its center. The logo is scaled first because its size sets the offsets. Each pixel then
 * comes from the logo where it overlaps and from the QR matrix elsewhere. The highest
 * error-correction level leaves the most redundancy for the covered center.
 */
package com.ld.pay.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * A start hook and a result carrying a bitmap and its URL; createQrCode itself returns its
     * bitmap directly.
     */
    public interface QrCallback {
        public void onStart();

        public void onResult(Bitmap logBitmap, String url);
    }

    /**
     * Returns null for an empty url or when encoding fails. Example: a 390x390 code with a 200x100
     * logo scales it by min(100/200, 100/100) = 0.5 to 100x50, which gives offsets 145 and 170.
     */
    public static Bitmap createQrCode(String url, int qrWidth, int qrHeight, Bitmap bitmap) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            Bitmap mBitmap = scaleLogo(bitmap, qrWidth, qrHeight);

            int offsetX = qrWidth / 2;
            int offsetY = qrHeight / 2;

            // With no logo both sizes stay 0, so the overlap test below never holds and every
            // pixel comes from the matrix.
            int bitmapWidth = 0;
            int bitmapHeight = 0;
            if (mBitmap != null) {
                bitmapWidth = mBitmap.getWidth();
                bitmapHeight = mBitmap.getHeight();
                offsetX = (qrWidth - bitmapWidth) / 2;
                offsetY = (qrHeight - bitmapHeight) / 2;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 1 keeps a one-module quiet zone instead of the library's wider default.
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);

            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (x >= offsetX && x < offsetX + bitmapWidth
                            && y >= offsetY && y < offsetY + bitmapHeight) {
                        int pixel = mBitmap.getPixel(x - offsetX, y - offsetY);
                        // Only a fully transparent pixel of value 0 shows the QR module
                        // underneath; any other logo pixel is copied as is.
                        if (pixel == 0) {
                            if (matrix.get(x, y)) {
                                pixel = 0xFF000000;
                            } else {
                                pixel = 0xFFFFFFFF;
                            }
                        }
                        pixels[y * qrWidth + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * qrWidth + x] = 0xFF000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xFFFFFFFF;
                        }
                    }
                }
            }

            Bitmap qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap scaleLogo(Bitmap logoBitmap, int width, int height) {
        if (logoBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();

        // Fits the logo within about 1/3.9 of each side and keeps its aspect ratio, so a small
        // logo is scaled up.
        float scaleFactor = Math.min(width * 1.0f / 3.9f / logoBitmap.getWidth(),
                height * 1.0f / 3.9f / logoBitmap.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);

        Bitmap filteredBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
                logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);

        return filteredBitmap;
    }
}

// Stand-in for the face SDK's camera screen: there is no camera here, so it hands back one blank frame as a JPEG.
package com.alipay.zoloz.toyger;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class FaceCapture {

    /** The best frame of the capture, as JPEG bytes. */
    public static byte[] captureBestFrame() {
        Bitmap frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}

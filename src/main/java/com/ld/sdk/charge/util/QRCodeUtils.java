package com.ld.sdk.charge.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ld.pay.util.QrCodeUtil;

public class QRCodeUtils {
    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** The QR code of the link with the icon in its centre; the pay SDK's own QR writer. */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        return QrCodeUtil.createQrCode(content, width, height, logo);
    }
}

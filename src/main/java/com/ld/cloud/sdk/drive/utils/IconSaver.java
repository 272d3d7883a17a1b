/*
 * Writes a Drawable once as a PNG icon file and records the file's path on an UploadFileInfo,
 * reusing the file when it is already on disk.
 */
package com.ld.cloud.sdk.drive.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.cloud.sdk.base.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconSaver {
    public static void saveDrawableAsIcon(UploadFileInfo info, Drawable drawable, String iconPath){
        if (drawable == null) {
            return;
        }
        try {
            File iconFile = new File(iconPath);
            // An existing file is taken as a cached icon and is not rewritten.
            if (iconFile.exists()) {
                info.setIconPath(iconPath);
                return;
            }
            // If the file can't be created, the info keeps its old icon path.
            if (!FileUtils2.createFile(iconFile)) {
                return;
            }
            FileOutputStream fos = new FileOutputStream(iconFile);
            Bitmap bmp = DrawableToBitmap.toBitmap(drawable);
            if (bmp != null) {
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.close();
            info.setIconPath(iconPath);
        } catch (IOException | ClassCastException e) {
            e.printStackTrace();
        }
    }
}

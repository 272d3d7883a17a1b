package com.ld.yunphone.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ImageUtils;
import com.ld.yunphone.bean.UploadFileInfo;

/**
 * An apk's icon kept as a PNG file beside the upload, so the drive shows it.
 */
public class AppIconSaver {

    /** Writes the icon to path and records it as the file's icon; an icon that can't be written is left out. */
    public static void save(UploadFileInfo info, Drawable icon, String path) {
        if (icon != null && ImageUtils.save(ImageUtils.drawable2Bitmap(icon), path, Bitmap.CompressFormat.PNG)) {
            info.setIconPath(path);
        }
    }
}

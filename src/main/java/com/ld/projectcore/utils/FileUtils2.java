package com.ld.projectcore.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders.
 */
public class FileUtils2 {

    /** The app's external files folder (internal when there is none), or its sub-folder, ending in a separator. */
    public static String getRootDir(Context context, String subDir) {
        File root = context.getExternalFilesDir(subDir);
        if (root == null) {
            root = subDir == null ? context.getFilesDir() : new File(context.getFilesDir(), subDir);
        }
        root.mkdirs();
        return root.getAbsolutePath() + File.separator;
    }
}

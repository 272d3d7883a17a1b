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

    /** The file path a picked picture's uri stands for (file: and content: uris), or null. */
    public static String getPathFromUri(Context context, android.net.Uri uri) {
        File file = com.blankj.utilcode.util.UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /** Copies a file, making the target's folder; false when it could not be copied. */
    public static boolean copyFile(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The file path of a file: Uri, or of a content: Uri the media store knows; null when it has none. */
    public static String getFilePath(Context context, android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Deletes a file or a folder with everything in it; true when nothing is left. */
    public static boolean deleteDir(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Empties the app's cache folders (internal and external); true when all could be deleted. */
    public static boolean clearCache(Context context) {
        boolean ok = true;
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteFile(child);
                }
            }
        }
        return ok;
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return !file.exists() || file.delete();
    }
}

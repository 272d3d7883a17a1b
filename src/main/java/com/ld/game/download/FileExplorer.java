/*
 * Static file helpers that build lists of APK files found through MediaStore and of installed
 * non-system packages, list JPEG and PNG images and directory contents, and provide size text,
 * icon saving, MD5, copy and delete utilities. APK scans and single-package lookups run on a
 * ThreadManager worker and deliver their results by posting to the caller's Handler. Those results
 * feed the shared apkInfoList, whose entries are keyed by package name plus fileType: type 1 for
 * entries built from APK files, type 2 for installed packages. The isInit flag switches later
 * getAllApkFile calls from a full rebuild to replacing only the type 1 entries.
 */
package com.ld.game.download;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ld.commonlib.thread.ThreadManager;
import com.ld.commonlib.utils.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @brief 文件浏览器
 *
 */
public class FileExplorer {

    public static final int BYTE = 1;
    public static final int KB = 1024 * BYTE;
    public static final int MB = 1024 * KB;
    /**
     * GB is 2^30 = 1073741824, which still fits in an int; getSpaceSize divides long sizes by
     * these constants.
     */
    public static final int GB = 1024 * MB;
    /**
     * Set only inside the first full scan's main-thread callback, after the listener has run;
     * getAllApkFile reads it on the worker thread.
     */
    private static boolean isInit = false;

    public static boolean isIsInit() {
        return isInit;
    }

    /**
     * Shared between the worker-thread scans and the main-thread callbacks; the private addApkInfo
     * adds an entry only when no entry with the same package name and fileType is present.
     */
    public static final List<ApkInfo> apkInfoList = Collections.synchronizedList(new ArrayList<ApkInfo>());

    public interface OnFileExplorerListener {
        void callback(List<FileInfo> fileList);
    }

    public interface OnApkInfoListener {
        void callback(ApkInfo apkInfo);
    }

    /**
     * @breif APK文件浏览器回调
     *
     */
    public interface OnApkExplorerListener {
        void callback(List<ApkInfo> installApkList, List<ApkInfo> apkList);
    }

    /**
     * Drops the first 8 characters of packageName before matching, so a 20-character string is
     * compared by its last 12; shorter input is ignored. Removes at most one entry, the first with
     * that package and type.
     */
    public static void removeApkInfo(String packageName, int fileType) {
        if (packageName.length() < 8) {
            return;
        }
        String pn = packageName.substring(8);
        Iterator<ApkInfo> it = apkInfoList.iterator();
        while (it.hasNext()) {
            ApkInfo apkInfo = it.next();
            if (apkInfo.packageName.equals(pn) && apkInfo.fileType == fileType) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Linear scan over the shared list; returns false and adds nothing when an entry with the same
     * package name and fileType is already present.
     */
    private static boolean addApkInfo(ApkInfo apkInfo) {
        boolean exist = false;
        for (int i = 0; i < apkInfoList.size(); i++) {
            ApkInfo subApkInfo = apkInfoList.get(i);
            if (subApkInfo.packageName.equals(apkInfo.packageName) && subApkInfo.fileType == apkInfo.fileType) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            apkInfoList.add(apkInfo);
            return true;
        }
        return false;
    }

    /**
     * Does nothing without SD card permission. Strips the same 8-character prefix as
     * removeApkInfo, then loads the installed package's info asynchronously, saving icons to the
     * app cache directory; the main-thread callback adds it as type 2 unless it is already
     * present. A package that can't be found produces no callback.
     */
    public static void addApkInfo(Context context, String packageName) {
        if (PermissionUtils.isSDCardPermission(context)) {
            if (packageName.length() < 8) {
                return;
            }
            String pn = packageName.substring(8);
            FileExplorer.getSingleApkInfo(context, new Handler(Looper.getMainLooper()), pn, context.getApplicationContext().getCacheDir() + "/", new OnApkInfoListener() {
                @Override
                public void callback(ApkInfo apkInfo) {
                    FileExplorer.addApkInfo(apkInfo);
                }
            });
        }

    }

    /**
     * Scans MediaStore APK files on a worker thread, updates apkInfoList, and posts the listener
     * call to handler.
     */
    static public void getAllApkFile(final Context context, final Handler handler, final String saveIconDir, final OnApkExplorerListener listener) {
        ThreadManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                final List<ApkInfo> unInstallList = getApkFileInSdcard(context, saveIconDir);
                // Incremental path: it needs a finished first scan and more than one entry; with
                // zero or one entry every call rebuilds everything, including installed packages.
                if (isInit && FileExplorer.apkInfoList.size() > 1) {
                    Iterator<ApkInfo> it = FileExplorer.apkInfoList.iterator();
                    while (it.hasNext()) {
                        ApkInfo apkInfo = it.next();
                        // Old file-based entries are dropped before the new scan is appended, so
                        // type 2 entries survive and file entries are not duplicated.
                        if (apkInfo.fileType == 1) {
                            it.remove();
                        }
                    }
                    if (unInstallList != null) {
                        FileExplorer.apkInfoList.addAll(unInstallList);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the shared list itself plus null; the second argument is null
                            // only on this path.
                            listener.callback(FileExplorer.apkInfoList, null);
                        }
                    });
                } else {
                    // Full rebuild: installed packages first, then APK files; the listener gets
                    // the two separate lists, either of which may be null.
                    final List<ApkInfo> installList = getPackageInstall(context, saveIconDir);
                    FileExplorer.apkInfoList.clear();
                    if (installList != null) {
                        FileExplorer.apkInfoList.addAll(installList);
                    }
                    if (unInstallList != null) {
                        FileExplorer.apkInfoList.addAll(unInstallList);
                    }
                    //不影响正常显示
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.callback(installList, unInstallList);
                            //设置成功过后再初始化标志位
                            isInit = true;
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns null when there is no PackageManager or when any step throws, since one getApkInfo
     * failure aborts the whole loop; otherwise it returns a list that may be empty.
     */
    static public List<ApkInfo> getPackageInstall(Context context, String saveIconDir) {
        List<ApkInfo> apkList = null;
        try {
            // 所有的apk信息
            apkList = new ArrayList<ApkInfo>();
            // apk信息列表
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                List<PackageInfo> packageList = pm.getInstalledPackages(0);

                // 检查权限
                PermissionUtils.setPackageListPermission(context);
                for (PackageInfo packageInfo : packageList) {
                    if (isSystemApp(packageInfo)) {
                        continue;
                    }
                    ApkInfo apkInfo = getApkInfo(pm, packageInfo.applicationInfo, saveIconDir);
                    // Marks the entry type 2 and keeps it only if its file size exceeds 1 MB, that
                    // is 1048576 bytes; a size of exactly 1048576 is dropped.
                    apkInfo.fileType = 2;
                    if (apkInfo.fileSize > 1 * MB) {
                        apkList.add(apkInfo);
                    }
                }

                return apkList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null only when there is no ContentResolver. Paths from the MediaStore query are
     * parsed one by one; files the PackageManager can't parse, or that throw, are skipped, and a
     * null cursor gives an empty list.
     */
    static public List<ApkInfo> getApkFileInSdcard(final Context context, String saveIconDir) {
        final ContentResolver mContentResolver = context.getContentResolver();
        if (mContentResolver == null) {
            return null;
        }

        // 所有的apk信息
        List<ApkInfo> apkInfoList = new ArrayList<ApkInfo>();
        // 获取SD卡中的所有apk文件
        Cursor query = mContentResolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns._ID
        },
                MediaStore.Files.FileColumns.DATA + " LIKE '%.apk' ", null, null);
        final PackageManager pm = context.getPackageManager();
        if (query != null) {
            while (query.moveToNext()) {
                String path = query.getString(query.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                ApkInfo apkInfo = null;
                try {
                    final PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                    if (pkgInfo != null) {
                        ApplicationInfo appInfo = pkgInfo.applicationInfo;
						/*指定APK文件路径，用于加载图标和名称*/
                        appInfo.sourceDir = path;
                        appInfo.publicSourceDir = path;

                        apkInfo = getApkInfo(pm, appInfo, saveIconDir);
                        apkInfo.fileType = 1;
                        apkInfoList.add(apkInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            query.close();
        }

        return apkInfoList;
    }

    /**
     * The version is read from the APK file itself, and from the installed package only when the
     * file can't be read, so a file whose package is not installed is listed too. Size fields stay
     * unset when the file is missing.
     */
    static private ApkInfo getApkInfo(PackageManager pm, ApplicationInfo appInfo, String saveIconDir) throws PackageManager.NameNotFoundException {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.filePath = appInfo.sourceDir;
        File file = new File(apkInfo.filePath);
        if (file.exists()) {
            apkInfo.fileSize = file.length();
            apkInfo.strSize = getSpaceSize(apkInfo.fileSize);
            apkInfo.rootPath = file.getParent();
        }
        // Takes the text after the last separator, so /sdcard/Download/game.apk gives game.apk; a
        // path with no separator is used whole.
        final int startSubPos = apkInfo.filePath.lastIndexOf(File.separator);
        apkInfo.fileName = (startSubPos == -1) ? apkInfo.filePath : apkInfo.filePath.substring(startSubPos + 1);
        apkInfo.fileType = 1;    // 默认是未安装APK文件

        apkInfo.appName = appInfo.loadLabel(pm).toString();
        apkInfo.packageName = appInfo.packageName;
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkInfo.filePath, 0);
        // If the fallback package is not installed either, NameNotFoundException propagates to the
        // caller.
        apkInfo.versionCode = (archiveInfo != null ? archiveInfo : pm.getPackageInfo(appInfo.packageName, 0)).versionCode;
        apkInfo.iconDrawable = appInfo.loadIcon(pm);
        // The icon name depends only on the package name, so an APK file and an installed copy of
        // the same package share one PNG, and saveImageFile never overwrites it.
        apkInfo.iconName = md5(apkInfo.packageName) + ".png";
        String pngPath = saveIconDir + apkInfo.iconName;
        // An empty saveIconDir skips saving; iconPath stays unset unless saveImageFile returns
        // true, which it also does for a file that already exists.
        if (saveIconDir.length() > 0 && saveImageFile(pngPath, apkInfo.iconDrawable)) {
            apkInfo.iconPath = pngPath;
        }

        return apkInfo;
    }

    /**
     * A null package info counts as not a system app.
     */
    static private boolean isSystemApp(PackageInfo pkgInfo) {
        boolean isSysApp = false;
        if (pkgInfo != null) {
            // 系统或升级后的系统应用
            boolean bSysApp = ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 1) ? true : false;
            boolean bUpdateSysApp = ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1) ? true : false;
            isSysApp = (bSysApp || bUpdateSysApp);
        }

        return isSysApp;
    }

    /**
     * @brief 获取所有的图片文件
     *
     */
    static public void getAllImageFile(final Context context, final Handler handler, final OnFileExplorerListener listener) {
        ThreadManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                final List<FileInfo> imageFileList = getAllImageFile_private(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.callback(imageFileList);
                    }
                });
            }
        });
    }

    /**
     * Lists JPEG and PNG images newest-modified first, each as type 3. If the query throws, the
     * entries read so far are returned, and the cursor is always closed.
     */
    static private List<FileInfo> getAllImageFile_private(Context context) {
        // 所有图片信息
        List<FileInfo> allImageFileList = new ArrayList<FileInfo>();
        Cursor cursor = null;
        try {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final String[] IMAGE_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};
            ContentResolver mContentResolver = context.getContentResolver();
            cursor = mContentResolver.query(mImageUri, IMAGE_PROJECTION, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    // Integer division to kilobytes, so 5000 bytes becomes 4 and anything under
                    // 1024 bytes becomes 0.
                    size = size / 1024;
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = name;
                    fileInfo.filePath = path;
                    fileInfo.fileSize = size;
                    fileInfo.fileType = 3;
                    allImageFileList.add(fileInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return allImageFileList;
    }

    /**
     * Lists only the direct children of path, skipping names that start with a dot. Directories
     * get type 0 and size 0; files get type 4 and their length. A path that is not a readable
     * directory gives an empty list; null comes back only if an exception is thrown.
     */
    static public List<FileInfo> getPathFile(String path) {
        try {
            File baseFile = new File(path);
            List<FileInfo> fileList = new ArrayList<FileInfo>();

            // 过滤掉隐藏文件
            FilenameFilter fileFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return !name.startsWith(".");
                }
            };

            File[] files = baseFile.listFiles(fileFilter);
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = files[i].getName();
                    fileInfo.filePath = files[i].getAbsolutePath();
                    fileInfo.rootPath = files[i].getParent();
                    if (files[i].isDirectory()) {
                        fileInfo.fileType = 0;
                        fileInfo.fileSize = 0;
                    } else {
                        fileInfo.fileType = 4;
                        fileInfo.fileSize = files[i].length();
                    }

                    fileList.add(fileInfo);
                }
            }

            return fileList;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Looks up an installed package on a worker thread and posts the result, as type 2, to
     * handler. Any failure, such as an unknown package, ends silently with no callback.
     */
    static public void getSingleApkInfo(Context context, Handler handler, String packageName, String saveIconDir, OnApkInfoListener apkInfoListener) {
        ThreadManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                PackageManager manager = context.getPackageManager();
                try {
                    ApkInfo apkInfo = getApkInfo(manager, manager.getApplicationInfo(packageName, 0), saveIconDir);
                    apkInfo.fileType = 2;
                    if (apkInfoListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                apkInfoListener.callback(apkInfo);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Picks the largest unit the size reaches and shows two decimals: 1536 gives 1.50KB and
     * exactly 1024 gives 1.00KB. Below 1024 the raw count is returned with B and three trailing
     * spaces, so 500 gives "500B" plus three spaces.
     */
    static public String getSpaceSize(long size) {
        String strSize = "";
        DecimalFormat df = new DecimalFormat("0.00");
        if (size / GB >= 1) {
            strSize = df.format(size / (float) GB) + "GB";
        } else if (size / MB >= 1) {
            strSize = df.format(size / (float) MB) + "MB";
        } else if (size / KB >= 1) {
            strSize = df.format(size / (float) KB) + "KB";
        } else {
            strSize = size + "B   ";
        }

        return strSize;
    }

    /**
     * Checks characters from the end and stops at the first non-digit. Character.isDigit also
     * accepts non-ASCII digits, and an empty string returns true.
     */
    static public boolean isNumeric(String s) {
        for (int i = s.length(); --i >= 0; ) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the drawable as PNG only when the file does not exist yet; an existing file, or a
     * createNewFile that returns false, counts as success without writing. Returns false only when
     * an exception is thrown, for example from drawableToBitmap.
     */
    static public boolean saveImageFile(String imageFile, Drawable drawable) {
        boolean ret = true;
        FileOutputStream out_stream = null;
        Bitmap bitmap;
        try {
            final File ifile = new File(imageFile);
            if (!ifile.exists()) {
                if (!ifile.createNewFile()) {
                    return true;
                }

                bitmap = drawableToBitmap(drawable);
                out_stream = new FileOutputStream(imageFile);
                // The quality value 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out_stream);
            }
        } catch (Exception eIO) {
            eIO.printStackTrace();
            ret = false;
        } finally {
            if (out_stream != null) {
                try {
                    out_stream.flush();
                    out_stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable; otherwise draws it into a new
     * ARGB_8888 bitmap of its intrinsic size. A drawable with no intrinsic size reports -1, and
     * createBitmap then throws IllegalArgumentException.
     */
    static public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the digest as 32 lowercase hex characters, padding each byte to two digits, so 0x0A
     * becomes 0a. The input is encoded with the platform default charset, and any exception yields
     * an empty string.
     */
    static public String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : bs) {
                String toHexString = Integer.toHexString(b & 0xFF);
                if (toHexString.length() < 2) {
                    hex.append(0);
                }
                hex.append(toHexString);
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Replaces dstPath with a fresh file and copies the source through file channels in one
     * transferTo call. Returns false for null arguments or when opening or transferring throws; a
     * failure while closing still returns true.
     */
    static public boolean copyFile(File srcFile, String dstPath) {
        if (srcFile == null || dstPath == null) {
            return false;
        }

        File df = new File(dstPath);
        if (df.exists()) {
            df.delete();
        }

        try {
            df.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileChannel inChannel;
        FileChannel outChannel;
        try {
            inChannel = new FileInputStream(srcFile).getChannel();
            outChannel = new FileOutputStream(df).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            inChannel.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Deletes the file if it exists; the result of delete is not reported.
     */
    static public void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the suffix including its dot, so game.apk gives .apk. With no dot, or only a leading
     * one as in .nomedia, the whole name comes back.
     */
    static public String getFileSuffix(String fileName) {
        int dotPos = fileName.lastIndexOf(".");
        if (dotPos > 0) {
            return fileName.substring(dotPos);
        }
        return fileName;
    }
}

/*
 * Unpacks an .xapk archive, a zip holding manifest.json, one or more APKs and optional OBB
 * expansion files, and reports to an InstallCallback. installXApk moves the work to a new thread,
 * where parseManifest reads the manifest. OBB entries bound for external storage are extracted
 * first, then the APKs go to FileDownloadManager.apkDirPath. A single APK's path goes back to the
 * caller to install. Several split APKs are streamed into one PackageInstaller session, whose
 * outcome reaches MergeMultiApk.onReceive, which finds the callback in a static map by package
 * name. Every extraction target is checked with isInsideDir first.
 */
package com.ld.projectcore.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 安装.xapk游戏的工具类
 * 通过installXApk()方法进行默认的安装流程；
 * 也可以使用readManifestJson()、parseManifestEntries()方法，看下App排布结构，来定制自己的安装流程；
 */
public class XApkInstaller {
    private static final boolean DEBUG = true;
    private static final String TAG = "XApkInstaller";

    /**
     * Compared with each zip entry's full name, so only a manifest.json at the archive root is
     * found.
     */
    private static final String MANIFEST_FILE = "manifest.json";

    /**
     * Status values passed to callback. path is set only when a single extracted APK is returned,
     * and stays null for session-based installs.
     */
    public interface InstallCallback {
        int SUCCESS = 0;
        int FAILURE = -1;

        /**
         * @param status   0:success;-1:failure
         * @param path     install apk's path
         * @param errorMsg callback message
         */
        void callback(int status, String path, String errorMsg);
    }

    /**
     * 安装XAPK
     *
     * @param context        APP上下文
     * @param gameTmpFileDir xapk文件路径
     * @param callback       安装回调
     */
    public static void installXApk(Context context, String gameTmpFileDir, InstallCallback callback) {
        // Each call starts its own thread. Extraction results are delivered on that thread, while
        // session results come later from MergeMultiApk.onReceive, which runs on the main thread.
        new Thread(() -> installDefaultPath(context, gameTmpFileDir, callback)).start();
    }

    private static void installDefaultPath(Context context, String xapkPath, InstallCallback callback) {
        // All APKs are extracted under this one directory, so an existing file with the same entry
        // name is overwritten.
        String path = FileDownloadManager.apkDirPath;
        LogUtils.d(TAG, "installXApk, path=" + path);
        installParsedXApk(context, xapkPath, path, callback);
    }

    /**
     * 删除缓存的文件夹
     *
     * @param path 路径
     */
    public static void deleteTemp(String path) {
        // Deletes a single file or a whole directory tree; the results of delete() are not
        // checked.
        LogUtils.d(TAG, "deleteTemp, path=" + path);
        File file = new File(path);
        deleteRecursively(file);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. If listFiles returns null, the directory delete is still attempted.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 解析xapk中的manifest.json文件并解压其中的obb和apk文件
     *
     * @param context  APP上下文
     * @param filePath xapk文件路径
     * @param outFile  apk解压输出目录
     * @param callback 安装回调
     */
    private static void installParsedXApk(Context context, String filePath, String outFile, InstallCallback callback) {
        // If any argument is null, the method returns without calling the callback, so the caller
        // gets no result at all.
        if (filePath != null && outFile != null && callback != null) {
            try {
                Manifest manifest = parseManifest(filePath);
                if (manifest == null) {
                    callback.callback(InstallCallback.FAILURE, null, "解析xapk文件失败。");
                    return;
                } else {
                    // OBB files are handled before any APK, and the first failure returns, so no
                    // APK is extracted if an expansion fails.
                    if (manifest.expansions != null && !manifest.expansions.isEmpty()) {
                        for (ExpansionEntry entry : manifest.expansions) {
                            // Only entries for EXTERNAL_STORAGE are extracted; other locations are
                            // skipped without error.
                            if (entry.installLocation.equals("EXTERNAL_STORAGE")) {
                                String path = Environment.getExternalStorageDirectory().getPath();
                                // fileFloder is the parent directory of installPath under the
                                // external root. For example, installPath
                                // "Android/obb/com.x/main.obb" gives "<root>/Android/obb/com.x/".
                                // A path with no slash gives index -1, which leaves the root
                                // itself.
                                int index = entry.installPath.lastIndexOf("/");
                                String fileFloder = path + "/" + entry.installPath.substring(0, index + 1);
                                // This check runs before mkdirs, so no directory is created for a
                                // path like "../x" that resolves outside the external root.
                                if (!isInsideDir(path, path + "/" + entry.installPath)) {
                                    callback.callback(InstallCallback.FAILURE, null, "解压obb文件失败。");
                                    return;
                                }
                                File file = new File(fileFloder);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                String targetPath = path + "/" + entry.installPath;
                                // Passing targetPath as outPut makes unzipEntry write there and
                                // repeat the containment check against the same root.
                                if (!unzipEntry(filePath, entry.file, path, targetPath)) {
                                    callback.callback(InstallCallback.FAILURE, null, "解压obb文件失败。");
                                    return;
                                }
                            }
                        }
                    }

                    if (manifest.splitApks != null && !manifest.splitApks.isEmpty()) {
                        List<String> installPaths = new ArrayList<>();
                        for (SplitEntry entry : manifest.splitApks) {
                            // Each split goes to outFile joined with its zip entry name, and
                            // installPaths records that same joined path.
                            if (!unzipEntry(filePath, entry.file, outFile, null)) {
                                callback.callback(InstallCallback.FAILURE, null, "解压apk文件失败。");
                                return;
                            }

                            installPaths.add(outFile + "/" + entry.file);
                        }

                        // A single split needs no session: its path is returned with SUCCESS, and
                        // installing it is left to the caller.
                        if (installPaths.size() == 1) {
                            String path = installPaths.get(0);
                            LogUtils.d(TAG, "SUCCESS:Single install, path=" + path);
                            callback.callback(InstallCallback.SUCCESS, path, "解压apk文件成功。");
                        } else {
                            // true only means the session was committed. The install result
                            // arrives later through the MergeMultiApk broadcast, so no callback is
                            // made here on that path.
                            if (!new MergeMultiApk().installMultiApk(context, installPaths, manifest.packageName, callback)) {
                                callback.callback(InstallCallback.FAILURE, null, "安装apk文件异常。");
                            }
                        }
                    } else if (manifest.expansions != null) {
                        String path = manifest.packageName + ".apk";
                        if (!unzipEntry(filePath, path, outFile, null)) {
                            callback.callback(InstallCallback.FAILURE, null, "解压apk文件失败。");
                            return;
                        }

                        callback.callback(InstallCallback.SUCCESS, outFile + "/" + path, "解压apk文件成功。");
                    } else {
                        callback.callback(InstallCallback.FAILURE, null, "解压xapk manifest.json文件异常。");
                    }
                }
            } catch (Exception e) {
                // Any exception, including an IOException from isInsideDir on the OBB path, ends
                // in one generic failure message.
                e.printStackTrace();
                callback.callback(InstallCallback.FAILURE, null, "解压apk文件异常。");
            }
        }
    }

    /**
     * manifest.json文件解析
     */
    private static class Manifest {
        /**
         * parseManifest fills only packageName, xapkVersion, name, the two SDK strings, totalSize,
         * splitApks and expansions; the remaining fields keep their defaults.
         */
        int xapkVersion;
        String packageName;
        String name;
        String label;
        String summary;
        String minSdkVersion;
        String targetSdkVersion;
        List<String> tags;
        List<String> entries;
        long totalSize;
        String note;
        List<SplitEntry> splitApks;
        List<ExpansionEntry> expansions;
    }

    /**
     * manifest.json中split_apks的条目
     */
    private static class SplitEntry {
        String file;
        String id;
    }

    /**
     * manifest.json中expansions的条目
     */
    private static class ExpansionEntry {
        /**
         * file is the zip entry name. installPath is relative to the external storage root, and
         * installLocation decides whether the entry is extracted.
         */
        String file;
        String installLocation;
        String installPath;
    }

    /**
     * manifest.json文件解析
     * @param filePath xapk文件路径
     * @return 解析结果，失败时为null
     */
    private static Manifest parseManifest(String filePath) {
        // Returns null in three cases: the archive has no manifest.json (readManifestJson then
        // gives an empty string), it cannot be read, or a required key is absent. In the last case
        // getString, getInt or getLong throw a JSONException, which is caught here. The two arrays
        // are optional, and their lists stay null when the array is missing or empty.
        try {
            String json = readManifestJson(filePath);
            if (json != null && !json.isEmpty()) {
                JSONObject manifestJO = new JSONObject(json);
                Manifest manifest = new Manifest();
                JSONArray splitJL = manifestJO.optJSONArray("split_apks");
                if (splitJL != null && splitJL.length() > 0) {
                    manifest.splitApks = new ArrayList<>();

                    // Each split entry needs both file and id; one missing key fails the whole
                    // parse.
                    for (int i = 0; i < splitJL.length(); ++i) {
                        SplitEntry entry = new SplitEntry();
                        JSONObject entryJO = splitJL.getJSONObject(i);
                        entry.file = entryJO.getString("file");
                        entry.id = entryJO.getString("id");
                        manifest.splitApks.add(entry);
                    }
                }

                manifest.packageName = manifestJO.getString("package_name"); //Game package
                manifest.xapkVersion = manifestJO.getInt("xapk_version");
                manifest.name = manifestJO.getString("name"); //Game name
                manifest.minSdkVersion = manifestJO.getString("min_sdk_version");
                manifest.targetSdkVersion = manifestJO.getString("target_sdk_version");
                manifest.totalSize = manifestJO.getLong("total_size");

                JSONArray expansionJL = manifestJO.optJSONArray("expansions");
                if (expansionJL != null && expansionJL.length() > 0) {
                    manifest.expansions = new ArrayList<>();

                    for (int j = 0; j < expansionJL.length(); ++j) {
                        JSONObject itemJO = expansionJL.getJSONObject(j);
                        ExpansionEntry entry = new ExpansionEntry();
                        entry.file = itemJO.getString("file");
                        entry.installLocation = itemJO.getString("install_location");
                        entry.installPath = itemJO.getString("install_path");
                        manifest.expansions.add(entry);
                    }
                }

                return manifest;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 从xapk中解压指定条目
     * @param inPath inPath
     * @param targetFile targetFile
     * @param outFile outFile
     * @param outPut outPut
     * @return whether success
     */
    private static boolean unzipEntry(String inPath, String targetFile, String outFile, String outPut) {
        // Scans entries in order for an exact name match and extracts only the first one. Returns
        // false when no entry matches or on any IOException, including one from isInsideDir.
        File file = new File(inPath);
        try (ZipFile zipFile = new ZipFile(file)) {

            Enumeration e = zipFile.entries();

            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (entry.getName().equals(targetFile)) {
                    LogUtils.d(TAG, "unZipFile find target=" + targetFile);
                    // 如果没指定unzip文件的输出目录，则创建outFile目录
                    if (outPut == null || outPut.equals("")) {
                        File myDir = new File(outFile);
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                            LogUtils.e(TAG, "unZipFile create file " + myDir);
                        }
                        outPut = outFile + "/" + targetFile;
                    }
                    // Example: entry "../x.apk" under outFile "/d/apk" resolves to "/d/x.apk",
                    // which lacks the "/d/apk/" prefix, so it is refused.
                    if (!isInsideDir(outFile, outPut)) {
                        LogUtils.e(TAG, "unZipFile invalid target=" + targetFile);
                        return false;
                    }

                    // 按条目大小选择缓冲区大小
                    long size = entry.getSize();
                    // Example: an entry over 500,000,000 bytes gets 80 KiB × 100 = 8,000 KiB, used
                    // for both the read array and the output buffer. getSize returns -1 when the
                    // size is unknown, which keeps the 80 KiB buffer.
                    int bufferSize = 80*1024;
                    if (size > 500000000L) {
                        bufferSize = bufferSize * 100;
                    }

                    // 将对应文件写到目标路径
                    try (BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                         FileOutputStream fos = new FileOutputStream(new File(outPut));
                         BufferedOutputStream bos = new BufferedOutputStream(fos, bufferSize)) {
                        byte[] data = new byte[bufferSize];
                        int count;
                        while ((count = bis.read(data)) != -1) {
                            bos.write(data, 0, count);
                        }
                        bos.flush();
                    }

                    return true;
                }
            }
        } catch (IOException unzipException) {
            unzipException.printStackTrace();
            LogUtils.e(TAG, "IOError :" + unzipException);
        }

        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * keeps "/d/apk2/x" from passing as inside "/d/apk", and the base directory itself does not
     * count as inside.
     */
    private static boolean isInsideDir(String baseDir, String target) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = new File(target).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * 获取manifest.json文件解析内容
     *
     * @param inputFileName xapk文件路径
     * @return 读取到的数据
     */
    public static String readManifestJson(String inputFileName) {
        // Returns the manifest text with its line breaks removed, which JSON parsing tolerates.
        // Returns an empty string when no manifest.json entry exists, or null if the zip cannot be
        // read.
        try {
            StringBuilder text = new StringBuilder();
            ZipFile zip = new ZipFile(new File(inputFileName));
            Enumeration e = zip.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (entry.getName().equals(MANIFEST_FILE)) {
                    Scanner sc = new Scanner(zip.getInputStream(entry));
                    while (sc.hasNextLine()) {
                        text.append(sc.nextLine());
                    }
                    sc.close();
                    break;
                }
            }
            zip.close();
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取manifest.json文件解析后的内容
     *
     * @param json manifest.json的内容
     * @return Map,appName,packageName,version etc...
     */
    public static List<Map<String, String>> parseManifestEntries(String json) {
        // Builds a list of flat string maps. The first holds the raw split_apks array, but only
        // when there is more than one split. Then comes one map per expansion repeating the
        // top-level fields, or a single map with empty file, install_location and install_path
        // when there are none. Example: 3 splits and 2 expansions give 3 maps. Returns null on any
        // JSON error.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            JSONObject manifestJO = new JSONObject(json);
            JSONArray expansionsJA = manifestJO.optJSONArray("expansions");
            JSONArray splitApkJA = manifestJO.optJSONArray("split_apks");
            if (splitApkJA != null && splitApkJA.length() > 1) {
                Map<String, String> merge = new HashMap<String, String>();
                merge.put("split_apks", splitApkJA.toString());
                list.add(merge);
            }
            if (expansionsJA != null && expansionsJA.length() > 0) {
                for (int i = 0; i < expansionsJA.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("package_name", manifestJO.getString("package_name")); //Game package
                    map.put("version", String.valueOf(manifestJO.getInt("xapk_version")));
                    map.put("name", manifestJO.getString("name")); //Game name
                    map.put("min_sdk_version", manifestJO.getString("min_sdk_version"));
                    map.put("target_sdk_version", manifestJO.getString("target_sdk_version"));
                    map.put("total_size", String.valueOf(manifestJO.getLong("total_size")));

                    JSONObject itemJO = expansionsJA.getJSONObject(i);
                    map.put("file", itemJO.getString("file"));
                    map.put("install_location", itemJO.getString("install_location"));
                    map.put("install_path", itemJO.getString("install_path"));
                    list.add(map);
                }
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("package_name", manifestJO.getString("package_name")); //Game package
                map.put("version", String.valueOf(manifestJO.getInt("xapk_version")));
                map.put("name", manifestJO.getString("name")); //Game name
                map.put("min_sdk_version", manifestJO.getString("min_sdk_version"));
                map.put("target_sdk_version", manifestJO.getString("target_sdk_version"));
                map.put("total_size", String.valueOf(manifestJO.getLong("total_size")));

                map.put("file", "");
                map.put("install_location", "");
                map.put("install_path", "");
                list.add(map);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * apk的base和其它切片安装用
     */
    public static class MergeMultiApk extends BroadcastReceiver {
        /**
         * One class is both sender and receiver. The caller's instance opens the session, while
         * the system creates another instance to deliver the result, so callbacks live in the
         * static CALLBACKS map keyed by package name. A second install of the same package
         * replaces the earlier callback.
         */
        private PackageInstaller.Session session;
        private static final String ACTION_INSTALL = "android.intent.action.ld_xapk_installer";
        private static Map<String, InstallCallback> CALLBACKS = new HashMap<String, InstallCallback>();

        /**
         * installMultiApk
         *
         * @param context     context
         * @param paths       paths
         * @param packageName packageName
         * @param callback    callback
         * @return whether success
         */
        public boolean installMultiApk(Context context, List<String> paths, String packageName, InstallCallback callback) {
            // Returns false without registering anything if an argument is null or paths is empty.
            if (context == null
                    || paths == null || paths.isEmpty()
                    || packageName == null
                    || callback == null) {
                return false;
            }

            try {
                // Registered before the session is committed so the entry already exists when the
                // result broadcast arrives.
                CALLBACKS.put(packageName, callback);
                session = createSession(context);
                for (String path : paths) {
                    writeApkToSession(path, session);
                }
                // This is an explicit intent to this class carrying the package name; the
                // installer adds its status extras to it when sending the result.
                Intent intent = new Intent(context, MergeMultiApk.class);
                intent.setAction(ACTION_INSTALL);
                intent.putExtra("installPackage", packageName);
                commitSession(context, session, intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Discards whatever was written to the session. commitSession rethrows its errors
                // as RuntimeException, so those failures also end here.
                abandonSession(session);
                return false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast without the custom action, so only session results are
            // handled.
            if (intent == null || !ACTION_INSTALL.equals(intent.getAction())) {
                return;
            }

            LogUtils.i(TAG, intent.getAction());

            Bundle extras = intent.getExtras();
            int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
            String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            String installPackage = extras.getString("installPackage");
            // If a package has no registered callback, the confirmation screen is still launched,
            // but no callback is made.
            InstallCallback callback = CALLBACKS.get(installPackage);
            switch (status) {
                // The install needs the user's approval. The installer supplies a confirmation
                // activity intent in EXTRA_INTENT, launched with FLAG_ACTIVITY_NEW_TASK because a
                // receiver has no task. SUCCESS is reported as soon as the screen is shown, before
                // the user answers, so the same callback may later get SUCCESS again, or FAILURE,
                // when the session ends.
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    //此时可能会弹出安装确认界面
                    try {
                        Intent confirmIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
                        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirmIntent);

                        if (callback != null) {
                            LogUtils.d(TAG, "SUCCESS:Confirm Intent Install");
                            callback.callback(InstallCallback.SUCCESS, null, "解压apk文件成功。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            LogUtils.d(TAG, "PackageInstaller Exception");
                            callback.callback(InstallCallback.FAILURE, null, "安装apk文件异常。");
                        }
                    }

                    break;
                case PackageInstaller.STATUS_SUCCESS:
                    if (callback != null) {
                        LogUtils.d(TAG, "PackageInstaller STATUS_SUCCESS");
                        callback.callback(InstallCallback.SUCCESS, null, "Install succeeded!");
                    }
                    break;
                // Every listed failure code maps to FAILURE, with a message of the form "Install
                // failed! <status>, <installer message>".
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    if (callback != null) {
                        message = "Install failed! " + status + ", " + message;
                        LogUtils.d(TAG, message);
                        callback.callback(InstallCallback.FAILURE, null, message);
                    }
                    break;
                default:
                    // Any status not listed above is reported as a failure that quotes the raw
                    // status number.
                    if (callback != null) {
                        message = "Unrecognized status received from installer: " + status;
                        LogUtils.d(TAG, message);
                        callback.callback(InstallCallback.FAILURE, null, message);
                    }
                    break;
            }
        }

        /**
         * Abandoning drops the session's written data, and close releases this process's handle to
         * it.
         */
        private static void abandonSession(PackageInstaller.Session session) {
            if (session != null) {
                session.abandon();
                session.close();
            }
        }

        /**
         * MODE_FULL_INSTALL makes the session install a complete app from the written APKs, not
         * add splits to an installed one. Only the opened session is returned; the session id is
         * not kept.
         */
        private static PackageInstaller.Session createSession(Context context) throws IOException {
            int flags = PackageInstaller.SessionParams.MODE_FULL_INSTALL;
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            int sessionId = packageInstaller.createSession(new PackageInstaller.SessionParams(flags));

            return packageInstaller.openSession(sessionId);
        }

        /**
         * Each APK is written under its file name, so split names must differ within one session.
         * The file length is declared up front as the size of the write.
         */
        private static void writeApkToSession(String path, PackageInstaller.Session session) throws IOException {
            long sizeBytes = new File(path).length();
            try (OutputStream out = session.openWrite(getFileName(path), 0, sizeBytes);
                 InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
            }
        }

        /**
         * From Android 12 a PendingIntent must state its mutability, and FLAG_MUTABLE lets the
         * installer add status extras to the broadcast intent. Any error is rethrown unchecked so
         * that installMultiApk abandons the session.
         */
        private static void commitSession(Context context, PackageInstaller.Session session, Intent intent) {
            try {
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT);
                }
                session.commit(pendingIntent.getIntentSender());
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }

        /**
         * Returns the last path segment; for example, "/d/apk/base.apk" gives "base.apk". A path
         * without a separator is returned whole, and null gives an empty string.
         */
        private static String getFileName(String path) {
            if (path == null) {
                return "";
            }
            final int idx = path.lastIndexOf(File.separator);
            if (idx == -1) {
                return path;
            } else {
                return path.substring(idx + 1);
            }
        }
    }
}

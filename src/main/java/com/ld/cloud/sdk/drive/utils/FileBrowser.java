/*
 * Builds the entry list a file picker shows for one directory, and offers small path checks.
 * listDirectory reads the directory's non-hidden children and sorts them with FileSortComparator.
 * It turns each child into an UploadFileInfo of type FILE, then puts a "..." entry for the parent
 * at the head of the list unless the directory is the external storage root. The static helpers
 * take a path or File and answer existence, parent path and name questions on their own; the class
 * keeps no state.
 */
package com.ld.cloud.sdk.drive.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.yunphone.bean.UploadFileType;
import com.ld.cloud.sdk.base.util.FileUtils2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileBrowser {

    /**
     * 获取文件夹下的文件列表
     */
    public List<UploadFileInfo> listDirectory(File directory) {
        // Names starting with a dot are dropped, so hidden files and folders never appear;
        // listFiles returns null when the directory can't be read or is not a directory.
        File[]files = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return !name.startsWith(".");
            }
        });
        List<UploadFileInfo> result = new ArrayList<>();
        if (files != null) {
            List<File> fileList = Arrays.asList(files);
            // Arrays.asList is backed by the array, so the sort reorders it in place.
            Collections.sort(fileList, new FileSortComparator());
            for (File f : fileList) {
                UploadFileInfo info = new UploadFileInfo();
                info.setFileName(f.getName());
                info.setName(f.getName());
                info.setPath(f.getAbsolutePath());
                info.setDirectory(f.isDirectory());
                info.setUploadFileType(UploadFileType.FILE);
                // Size fields are filled only for plain files; directories keep whatever
                // UploadFileInfo holds by default.
                if (!f.isDirectory()) {
                    info.setSize(FileUtils2.getFileSize(info.getPath()));
                    info.setSsize(FileUtils2.getFileSizeText(info.getPath()));
                }
                result.add(info);
            }
        }
        // The parent entry is added even when listing returned null, so the user can still go up;
        // at the storage root no higher level is offered.
        if (!directory.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            String parentPath = directory.getParent();
            if (!TextUtils.isEmpty(parentPath)) {
                UploadFileInfo parent = new UploadFileInfo();
                parent.setDirectory(true);
                parent.setPath(parentPath);
                parent.setFileName("...");
                parent.setName("...");
                parent.setUploadFileType(UploadFileType.FILE);
                // Index 0 places "..." before the sorted entries.
                result.add(0, parent);
            }
        }
        return result;
    }

    public static boolean isExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return isExistingFileWithParent(file);
        }
    }

    /**
     * File.getParent can still return null for a bare name such as "a.txt".
     */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            File file = new File(path);
            return file.getParent();
        }
    }

    /**
     * A root such as "/" has no parent file, so it counts as not existing here.
     */
    public static boolean isExistingFileWithParent(File file) {
        return file != null && file.exists() && file.getParentFile() != null;
    }

    public static String getFileName(File file) {
        if (file != null) {
            return file.getName();
        } else {
            return "";
        }
    }
}

package com.ld.yunphone.utils;

import com.ld.yunphone.bean.UploadFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A folder of the phone's storage as the file upload page lists it: "..." (the folder above) first,
 * then the sub-folders and files by name, hidden ones left out.
 */
public class FileHelper {

    public List<UploadFileInfo> listFiles(File dir) {
        List<UploadFileInfo> list = new ArrayList<>();
        File parent = dir.getParentFile();
        if (parent != null && parent.canRead()) {
            list.add(entry(parent, "...", true));
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        for (File file : files) {
            if (!file.isHidden()) {
                list.add(entry(file, file.getName(), file.isDirectory()));
            }
        }
        return list;
    }

    private static UploadFileInfo entry(File file, String name, boolean directory) {
        UploadFileInfo info = new UploadFileInfo();
        info.setPath(file.getAbsolutePath());
        info.setFileName(name);
        info.setName(name);
        info.setDirectory(directory);
        info.setSize(directory ? 0 : file.length());
        return info;
    }
}

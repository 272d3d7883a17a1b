package com.ld.game.download;

/**
 * A file found on the device: its name, place and size, and its kind (1 and 2 are the kinds of
 * apk the explorer tells apart).
 */
public class FileInfo {
    public String fileName;
    public String filePath;
    public String rootPath;
    public long fileSize;
    public String strSize;
    public int fileType;
}

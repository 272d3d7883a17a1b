package com.ld.projectcore.bean;

/**
 * A store download as TaskDataBase keeps it: the FileDownloader task id, the file, and the game it
 * installs. downloadState: 1 downloading, 3 completed.
 */
public class DownloadTaskInfo {
    public int id;
    public long time;
    public String name;
    public String url;
    public String path;
    public int downloadState;
    public long size;
    public String packageName;
    public String slt;
    public String fileName;
    public int gameId;
    public int versionCode;
    public String channelId;
    public String sunChanneld;
}

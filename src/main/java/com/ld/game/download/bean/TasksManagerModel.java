/*
 * Describes one download task record. The string constants are the keys under which
 * toUnContentValues stores each field, and the private fields are reached through plain getters
 * and setters. toUnContentValues writes all sixteen fields, one per constant, so adding a field
 * means adding a constant, accessors and a put call together.
 */
package com.ld.game.download.bean;

import android.content.ContentValues;

public class TasksManagerModel {

    /**
     * These values are the exact keys written by toUnContentValues; renaming one changes the key
     * any reader of the ContentValues must look up.
     */
    public static final String ID = "id";
    public static final String NAME = "name";  // 游戏名称
    public static final String URL = "url";
    public static final String PATH = "path"; // 绝对路径
    public static final String TIME = "time";
    public static final String APP_PACKAGE_NAME = "packageName"; // 应用包名
    public static final String APP_SLT_URL = "slt"; //  logo 地址
    public static final String APP_SIZE = "size"; // 大小
    public static final String FILE_NAME = "fileName"; // 安装包名
    /**
     * Paired with the int field needReport, not a boolean.
     */
    public static final String NEED_REPORT = "needReport"; // 是否需要上报
    public static final String REPORT_ID = "reportId"; // 上报id
    public static final String EINDEX = "eindex";
    public static final String FID = "fid";
    public static final String GAME_ID = "gameId";  // 游戏id
    public static final String DOWNLOAD_STATE = "downloadState";    // 下载状态
    public static final String CLASSIFY_NAME = "classifyName";

    /**
     * Written under ID like every other field, so an unset id is stored as 0.
     */
    private int id;
    private String name;
    private String url;
    private String path;
    /**
     * Stored as a long under TIME; the unit is not fixed by this class.
     */
    private long time;
    private String packageName;
    private String sltUrl;
    /**
     * Stored as a long under APP_SIZE.
     */
    private long size;
    private String fileName;
    private String eindex;
    private String classifyName;
    private int gameId;

    /**
     * Plain int with no range check; any value set is written as is.
     */
    private int downloadState;
    private int needReport;
    private int reportId;
    private int fid;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getNeedReport() {
        return needReport;
    }

    public void setNeedReport(int needReport) {
        this.needReport = needReport;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getEindex() {
        return eindex;
    }

    public void setEindex(String eindex) {
        this.eindex = eindex;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSltUrl() {
        return sltUrl;
    }

    public void setSltUrl(String sltUrl) {
        this.sltUrl = sltUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * Copies every field into a new ContentValues keyed by the constants above. Unset int and long
     * fields are written as 0 and unset strings as null values, so nothing is left out of the map.
     */
    public ContentValues toUnContentValues() {
        ContentValues valueMap = new ContentValues();
        valueMap.put(ID, id);
        valueMap.put(TIME, time);
        valueMap.put(NAME, name);
        valueMap.put(URL, url);
        valueMap.put(PATH, path);
        valueMap.put(APP_SLT_URL, sltUrl);
        valueMap.put(APP_PACKAGE_NAME, packageName);
        valueMap.put(APP_SIZE, size);
        valueMap.put(FILE_NAME, fileName);
        valueMap.put(EINDEX, eindex);
        valueMap.put(DOWNLOAD_STATE, downloadState);
        valueMap.put(CLASSIFY_NAME, classifyName);
        valueMap.put(GAME_ID, gameId);
        valueMap.put(NEED_REPORT, needReport);
        valueMap.put(REPORT_ID, reportId);
        valueMap.put(FID, fid);
        return valueMap;
    }
}

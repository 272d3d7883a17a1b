package com.ld.game.entry;

/**
 * Body of a download or install report: the device, the state and the ids of the task being
 * reported.
 */
public class DownloadReportBody {
    public String deviceId;
    public int status;
    public int uploadId;
    public int syncId;
}

/*
 * Holds one page of clone tasks as the server sends them: pages is the page count and records the
 * tasks on this page. Each task pairs the source device with the target device that received the
 * backup. Fields are only read through getters, so their values come from whatever fills the
 * object.
 */
package com.ld.projectcore.bean;

import java.util.List;

/**
 * One page of the account's clone tasks (device/clone/restore/list).
 */
public class DeviceCloneRecordBean {
    private int pages;
    /**
     * Null or empty when the page holds no tasks, so callers check before iterating.
     */
    private List<DeviceCloneRecord> records;

    public int getPages() {
        return pages;
    }

    public List<DeviceCloneRecord> getRecords() {
        return records;
    }

    /** A backup cloned onto a target device; status 1 cloning, 2 done, 3 failed, 4 cancelled. */
    public static class DeviceCloneRecord {
        private int id;
        private String ctime;
        private int cardType;
        private String deviceName;
        private int deviceId;
        private String targetDeviceName;
        private int targetDeviceId;
        /**
         * A long, so sizes beyond the int range still fit.
         */
        private long sizeBytes;
        private int status;

        public int getId() {
            return id;
        }

        public String getCtime() {
            return ctime;
        }

        public int getCardType() {
            return cardType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getTargetDeviceName() {
            return targetDeviceName;
        }

        public int getTargetDeviceId() {
            return targetDeviceId;
        }

        public long getSizeBytes() {
            return sizeBytes;
        }

        public int getStatus() {
            return status;
        }
    }
}

package com.ld.projectcore.bean;

import java.util.List;

/**
 * One page of the account's data backups (device/clone/backup/list).
 */
public class DataBackupRecordBean {
    private int pages;
    private List<DataBackupRecord> records;

    public int getPages() {
        return pages;
    }

    public List<DataBackupRecord> getRecords() {
        return records;
    }

    /** A backup of one device: its remark, source device and size (KB); status 2 is done and may be cloned. */
    public static class DataBackupRecord {
        private int id;
        private String name;
        private String ctime;
        private int cardType;
        private String deviceName;
        private int deviceId;
        private long sizeBytes;
        private int status;
        private String statusDesc;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public long getSizeBytes() {
            return sizeBytes;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}

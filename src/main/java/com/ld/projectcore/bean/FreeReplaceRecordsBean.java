package com.ld.projectcore.bean;

import java.util.List;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them.
 */
public class FreeReplaceRecordsBean {
    private List<Record> records;
    private int pages;

    public List<Record> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    /** One free replacement: when, the phone before and after, their card types and whether its data was kept (backup 1). */
    public static class Record {
        private String ctime;
        private int oldDeviceId;
        private int newDeviceId;
        private int oldCardType;
        private int newCardType;
        private int backup;

        public String getCtime() {
            return ctime;
        }

        public int getOldDeviceId() {
            return oldDeviceId;
        }

        public int getNewDeviceId() {
            return newDeviceId;
        }

        public int getOldCardType() {
            return oldCardType;
        }

        public int getNewCardType() {
            return newCardType;
        }

        public int getBackup() {
            return backup;
        }
    }
}

package com.ld.projectcore.bean;

import java.util.List;

/**
 * A server answer of ProjectApiService: the devices of a lending with where each one is reached.
 */
public class LendDeviceInfoBean {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private int deviceId;
        private String publicIp;
        private String accessPort;

        public int getDeviceId() {
            return deviceId;
        }

        public String getPublicIp() {
            return publicIp;
        }

        public String getAccessPort() {
            return accessPort;
        }
    }
}

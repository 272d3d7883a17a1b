/*
 * Request pairing a backup name with a device id, both set by the constructor.
 */
package com.ld.projectcore.bean;

public class BackupRequest {
    public String name;
    public int deviceId;

    public BackupRequest(String name, int deviceId) {
        this.name = name;
        this.deviceId = deviceId;
    }
}

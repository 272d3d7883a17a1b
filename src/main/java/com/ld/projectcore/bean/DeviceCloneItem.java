/*
 * Read-only view of one device clone task, linking a backup id to a target device and its name,
 * with status and card type codes. The class has only getters, and nothing in it writes the
 * fields.
 */
package com.ld.projectcore.bean;

public class DeviceCloneItem {
    private int backupId;
    private int cardType;
    private int id;
    private int status;
    private int targetDeviceId;
    private String targetDeviceName;
    private String uid;

    public int getBackupId() {
        return backupId;
    }

    public int getCardType() {
        return cardType;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetDeviceId() {
        return targetDeviceId;
    }

    public String getTargetDeviceName() {
        return targetDeviceName;
    }

    public String getUid() {
        return uid;
    }
}

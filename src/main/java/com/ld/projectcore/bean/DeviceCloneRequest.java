/*
 * Request to clone one backup onto several target devices; the id list is stored as passed.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class DeviceCloneRequest {
    public int backupId;
    public List<Integer> targetDeviceIds;

    public DeviceCloneRequest(int backupId, List<Integer> targetDeviceIds) {
        this.backupId = backupId;
        this.targetDeviceIds = targetDeviceIds;
    }
}

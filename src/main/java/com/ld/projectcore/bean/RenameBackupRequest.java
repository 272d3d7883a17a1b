/*
 * Request body that renames the backup with the given id to the new name.
 */
package com.ld.projectcore.bean;

public class RenameBackupRequest {

    public int backupId;
    public String name;

    public RenameBackupRequest(int backupId, String name) {
        this.backupId = backupId;
        this.name = name;
    }
}

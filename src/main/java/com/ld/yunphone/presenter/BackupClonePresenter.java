/*
 * Forwards backup and clone operations to the default_service API and passes each response to one
 * view callback; the class keeps no state. backupDevice lists clone backups and queryBackupStatus
 * lists clone restores. restoreBackup, cloneDevices, deleteBackupRecord, renameBackup and
 * cancelBackup call backupCloneDevice, restoreCloneDevice, deleteCloneBackup, renameCloneBackup
 * and deleteCloneRestore in that order. The two list reads pass false as request's first flag and
 * the four writes pass true; all six pass true as the second.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.BackupRequest;
import com.ld.projectcore.bean.DataBackupRecordBean;
import com.ld.projectcore.bean.DeviceCloneRecordBean;
import com.ld.projectcore.bean.DeviceCloneRequest;
import com.ld.projectcore.bean.RenameBackupRequest;
import com.ld.yunphone.contract.DeviceCloneContract;

import java.util.List;

public class BackupClonePresenter extends RxPresenter<DeviceCloneContract.View2> implements DeviceCloneContract.Presenter {

    @Override
    public void backupDevice(int srcDeviceId, int backupId) {
        // Both ids go straight to listCloneBackups, and the returned record bean is shown.
        request(api("default_service").listCloneBackups(srcDeviceId, backupId),
                bean -> onBackupsLoaded(bean),
                false, true);
    }

    private void onBackupsLoaded(DataBackupRecordBean bean) {
        view.showBackupRecord(bean);
    }

    @Override
    public void queryBackupStatus(int pageNum, int pageSize) {
        // The paging arguments pass through unchanged, and the result goes to showCloneRecord.
        request(api("default_service").listCloneRestores(pageNum,pageSize),
                backups -> onClonesLoaded(backups),
                false, true);
    }

    private void onClonesLoaded(DeviceCloneRecordBean clones) {
        view.showCloneRecord(clones);
    }

    @Override
    public void restoreBackup(String targetDeviceId, int backupId) {
        // The body carries the target device id and the backup id. A success with an empty body
        // tells the view that a clone has started.
        BackupRequest request = new BackupRequest(targetDeviceId, backupId);
        request(api("default_service").backupCloneDevice(request),
                ignore -> onBackupCreated(ignore),
                true,
                true);
    }

    private void onBackupCreated(Void ignore) {
        view.onCloneStarted();
    }

    @Override
    public void cloneDevices(int srcDeviceId, List<Integer> targetDeviceIds) {
        // One request carries the source device together with the whole target list, and the
        // returned list is shown as it is.
        DeviceCloneRequest request = new DeviceCloneRequest(srcDeviceId, targetDeviceIds);
        request(api("default_service").restoreCloneDevice(request),
                checks -> onCloned(checks),
                true, true);
    }

    private void onCloned(List checks) {
        view.showCloneItems(checks);
    }

    @Override
    public void deleteBackupRecord(int backupId) {
        // The Void response means only success matters; it calls onBackupStarted.
        request(api("default_service").deleteCloneBackup(backupId),
                ignore -> onBackupDeleted(ignore),
                true, true);
    }

    private void onBackupDeleted(Void v) {
        view.onBackupStarted();
    }

    @Override
    public void renameBackup(int backupId, String backupName) {
        RenameBackupRequest request = new RenameBackupRequest(backupId, backupName);
        // Id and new name travel in one body; success calls onBackupFinished.
        request(api("default_service").renameCloneBackup(request),
                bean -> onBackupRenamed(bean),
                true,
                true);
    }

    private void onBackupRenamed(Void ignore) {
        view.onBackupFinished();
    }

    @Override
    public void cancelBackup(int backupId) {
        // Success calls onBackupFailed on the view.
        request(api("default_service").deleteCloneRestore(backupId),
                ignore -> onCloneCancelled(ignore),
                true, true);
    }

    private void onCloneCancelled(Void ignore) {
        view.onBackupFailed();
    }
}

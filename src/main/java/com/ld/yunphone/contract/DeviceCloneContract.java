/*
 * Backup and clone contract: the presenter backs up, restores, renames, deletes, cancels and polls
 * backups, and clones one source device to many targets. The view gets stage callbacks and
 * records. Every view method has an empty default, so a view implements only what it displays.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.DataBackupRecordBean;
import com.ld.projectcore.bean.DeviceCloneItem;
import com.ld.projectcore.bean.DeviceCloneRecordBean;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface DeviceCloneContract {
   interface View2 extends BaseView2 {
      default void onCloneStarted() {

      }

      default void onBackupStarted() {

      }

      default void onBackupFinished() {

      }

      default void onBackupFailed() {

      }

      default void showBackupRecord(DataBackupRecordBean dataBackupRecordBean) {

      }

      default void showCloneRecord(DeviceCloneRecordBean deviceCloneRecordBeans) {
      }

      default void showCloneItems(List<DeviceCloneItem> items) {
      }
   }


   interface Presenter {

      /**
       * Restores by device IP and record id, while the other methods use integer ids.
       */
      void restoreBackup(String ip, int recordId);

      void deleteBackupRecord(int id);

      void cloneDevices(int sourceId, List<Integer> targetIds);

      void renameBackup(int id, String name);

      void backupDevice(int sourceId, int areaId);

      void cancelBackup(int id);

      /**
       * Needs both the source device id and the backup id.
       */
      void queryBackupStatus(int sourceId, int id);
   }
}

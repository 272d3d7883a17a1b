/*
 * Device selection contract: the presenter deletes, renames, changes state and uploads a device
 * list. The view shows details, errors and a device count, refreshes, and hides loading.
 */
package com.ld.yunphone.contract;

import com.google.gson.JsonArray;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.view.BaseView2;

public interface PhoneSelectionContract {
   interface View2 extends BaseView2 {
      void hideLoading();

      void showDeviceDetail(PhoneRsp.RecordsBean recordsBean);

      void showErrorMessage(String message);

      void showDeviceCount(int size);

      void refreshDevices();
   }

   interface Presenter {
      void deleteDevice(String why, String ip, int status);

      /**
       * Receives the device list as a Gson JsonArray rather than typed records.
       */
      void uploadDeviceList(JsonArray array);

      void renameDevice(String deviceId, String newName, String ip);

      void updateDeviceState(String deviceId, String ip, int status);
   }
}

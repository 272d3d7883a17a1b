/*
 * Device operation contract: the presenter loads, removes, renames, regroups and changes the power
 * state of devices. The view refreshes its list and shows tips or errors. showRecord and
 * onRecordSelected have empty defaults, while onRefresh, showTip and showErrorTip must be
 * implemented.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.view.BaseView2;

public interface DeviceOperationContract {

   interface View2 extends BaseView2 {

      /**
       * 重新请求设备列表
       **/
      void onRefresh();

      /**
       * 展示某个设备信息
       */
      default void showRecord(PhoneRsp.RecordsBean recordsBean) {
      }

      /**
       * 展示tip
       */
      void showTip(String msg);

      void showErrorTip(String msg);

      default void onRecordSelected(PhoneRsp.RecordsBean recordsBean) {

      }
   }


   interface Presenter {
      /**
       * 获取设备详情
       */
      void loadDevice(int deviceId);


      void removeDevice(int deviceId);

      /**
       * 修改设备信息
       */
      void renameDevice(int id, String alias, String brand);

      /**
       * 开机/重启/关机
       */
      void setDeviceState(String deviceId, int state);

      /**
       * Takes the device id as a String, while loadDevice and removeDevice take an int.
       */
      void changeDeviceGroup(String id, int op);
   }
}

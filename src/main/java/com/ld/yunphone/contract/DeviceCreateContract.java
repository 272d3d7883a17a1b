/*
 * The presenter creates a device from an alias, a group id and hardware identifier strings, and
 * the view receives an integer result code.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;

public interface DeviceCreateContract {

   interface View2 extends BaseView2 {
      void showCreateResult(int code);
   }

   interface Presenter {
      void createDevice(String alias, int groupId, String brand, String systemVersion, String model, String cpu
          , String sn, String imei, String ip, String imsi);
   }
}

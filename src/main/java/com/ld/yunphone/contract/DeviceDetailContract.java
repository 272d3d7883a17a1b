/*
 * The presenter submits a device detail map, and the view gets either the device record or a code
 * and message pair.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.view.BaseView2;

import java.util.Map;

public interface DeviceDetailContract {
   interface View2 extends BaseView2 {
      void showDevice(PhoneRsp.RecordsBean recordsBean);
      void showDeviceMessage(String code, String msg);
   }

   interface Presenter {
      /**
       * Values are typed Object, so one map can mix value types.
       */
      void submitDeviceDetail(Map<String,Object> deviceDetail);
   }
}

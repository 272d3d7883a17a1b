/*
 * The presenter loads devices for a type string, and the view receives them grouped in a map from
 * an integer key to device records.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;
import java.util.Map;

public interface CardTypeDevicesContract {
   interface View2 extends BaseView2 {
      void showDevicesByCardType(Map<Integer, List<PhoneRsp.RecordsBean>> map);
   }

   interface Presenter {
      void loadCardTypeDevices(String type);
   }
}

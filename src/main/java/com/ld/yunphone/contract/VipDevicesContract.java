/*
 * The presenter loads, and the view receives the VIP devices grouped in VipWithVersionDevices.
 */
package com.ld.yunphone.contract;

import com.ld.yunphone.bean.VipWithVersionDevices;
import com.ld.projectcore.base.view.BaseView2;

public interface VipDevicesContract {

   interface View2 extends BaseView2 {
      void showVipDevices(VipWithVersionDevices vipWithVersionDevices);
   }

   interface Presenter {
      void loadCommonControl();
   }
}

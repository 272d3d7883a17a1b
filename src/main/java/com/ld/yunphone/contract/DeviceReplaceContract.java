/*
 * The presenter submits a replacement from one device to another with a restore flag, and the view
 * shows the detail bean.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.DeviceReplaceUpgradeDetailBean;
import com.ld.projectcore.base.view.BaseView2;

public interface DeviceReplaceContract {
   interface View2 extends BaseView2 {

      void showReplaceDetail(DeviceReplaceUpgradeDetailBean deviceReplaceUpgradeDetailBean);
   }

   interface Presenter {
      void submitReplace(String from, String to, boolean shouldRestore);
   }
}

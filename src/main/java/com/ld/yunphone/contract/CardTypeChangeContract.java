/*
 * The presenter changes the card type for a device code, using retain and rollback flags. The
 * view's result callback defaults to doing nothing.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface CardTypeChangeContract {
   interface View2 extends BaseView2 {
      default void showChangeCardTypeResult(List<ChangeDeviceCardTypeRsp> rsps) {
      }
   }

   interface Presenter {
      void changeCardType(String preDeviceCode, boolean isRetain, boolean isRollback);
   }
}

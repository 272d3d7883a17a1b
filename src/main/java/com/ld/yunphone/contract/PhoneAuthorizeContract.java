/*
 * The presenter authorizes a phone, and the view gets either the result or an error code with a
 * message.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.AuthorizePhoneRsp;
import com.ld.projectcore.base.view.BaseView2;

public interface PhoneAuthorizeContract {
   interface View2 extends BaseView2 {
      void showAuthorizePhoneResult(AuthorizePhoneRsp authorizePhoneRsp);

      void showAuthorizePhoneError(String tipCode, String msg);
   }

   interface Presenter {
      /**
       * Forwards to authorizePhoneWithRemark with an empty remark, so implementers need to
       * override only the remark variant.
       */
      default void authorizePhone(String id, String duration, String macName, String ip, int macType, boolean autoCreate) {
         authorizePhoneWithRemark(id, duration, macName, ip, macType, autoCreate, "");
      }

      /**
       * Empty default: unless it is overridden, both authorize calls do nothing and no view
       * callback fires.
       */
      default void authorizePhoneWithRemark(String id, String duration, String macName, String ip, int macType, boolean autoCreate, String remark) {

      }
   }
}

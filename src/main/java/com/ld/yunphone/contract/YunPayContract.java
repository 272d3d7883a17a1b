/*
 * The presenter pays an order by id with a pay type, either with a count or with a coupon. The
 * view shows the result, a QR code, a failure or a message.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.base.view.BaseView2;

public interface YunPayContract {

   interface View2 extends BaseView2 {
      void showPayResult(YunPhonePayBean yunPhoneBean);

      void showPayQrCode(YunPhonePayBean yunPhonePayBean);

      void showPayFailure(String code, String msg);

      void showPayMessage(String tip, String msg);
   }

   interface Presenter {
      void payOrder(int id, int payType, int count);

      void payOrderWithCoupon(int id, String coupon, int payType);
   }
}

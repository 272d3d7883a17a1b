/*
 * Pricing contract with shared type constants. The presenter creates orders with a count, for
 * renewal or with a coupon, and the view shows prices, pay info, reserve info or a pay error.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface PriceContract {

   /**
    * Interface fields are implicitly public static final, so these constants can be reached as
    * PriceContract.vipTypeCode without an implementation.
    */
   String vipTypeCode = "VIP";
   String groupVipTypeCode = "GVIP";
   /**
    * Integer constants declared next to the string codes; nothing in this interface links them to
    * those codes.
    */
   int vipDeviceType = 3;
   int groupVipDeviceType = 4;

   interface View2 extends BaseView2 {
      void showPriceList(List<CphPrice> yunPhonePriceBeans);

      void showPayInfo(YunPhonePayBean yunPhonePayBean);

      void showReserveInfo(ReserveInfo reserveInfo);

      void showPayError(String tipCode, String msg);
   }

   interface Presenter {
      /**
       * createOrder takes the same arguments minus the count; createRenewOrder also takes a count.
       */
      void createOrderWithCount(String type, String model, int rentalTerm, int count);

      void createOrder(String type, String model, int rentalTerm);

      void createRenewOrder(String type, String model, int rentalTerm, int count);

      void createOrderWithCoupon(String type, String model, int rentalTerm, String coupon);
   }
}

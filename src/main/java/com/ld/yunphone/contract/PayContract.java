/*
 * Payment contract: the presenter creates normal or coupon orders and checks pay status. The view
 * receives device or IP prices, pay info, or an error code with a message.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface PayContract {

   interface View2 extends BaseView2 {
      void showPrices(List<CphPrice> cphPrices);

      void showIpPrices(List<IpRsp> ipRsps);

      void showPayInfo(YunPhonePayBean yunPhonePayBean);
      void showPayError(String tipCode, String msg);
   }

   interface Presenter {
      /**
       * Takes both an id and an ids value alongside card type, term and IP type.
       */
      void createPayOrder(int cardType, int rentalTerm, int id, int ids, int ipType);

      /**
       * Coupon variant: a coupon string replaces the id, ids and IP type arguments.
       */
      void createCouponOrder(int cardType, String coupone, int rentalTerm);

      void checkPayStatus(int payTag, int cardType, boolean deviceTag);

   }
}

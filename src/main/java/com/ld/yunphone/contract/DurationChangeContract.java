/*
 * The presenter changes rental duration either by numeric id or by coupon. The view receives the
 * change result, pay info, an error code with a message, or prices for a card type.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.DurationChangeRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface DurationChangeContract {
   interface View2 extends BaseView2 {
      void showDurationChange(DurationChangeRsp durationChangeRsp);

      void showPayInfo(YunPhonePayBean yunPhonePayBean);

      void showDurationError(String tipCode, String msg);

      /**
       * The card type comes back with the prices, so the view knows which type the list is for.
       */
      void showDurationPrices(List<CphPrice> cphPrices, int cardType);
   }

   interface Presenter {
      void changeDuration(int cardType, int id, int rentalTerm);

      void loadCommonControl();

      /**
       * Coupon variant of changeDuration: a coupon string takes the place of the numeric id.
       */
      void changeDurationWithCoupon(int cardType, String coupon, int rentalTerm);
   }
}

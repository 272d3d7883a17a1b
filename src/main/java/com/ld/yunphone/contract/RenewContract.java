/*
 * Renewal contract declared as a class, so its nested interfaces need the public modifier. Every
 * view callback (recharge stages, recharge result, auto-renew and free-replace records) has an
 * empty default. The presenter renews, cancels and queries renewals.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.AutoRenewRecordBean;
import com.ld.projectcore.bean.FreeReplaceRecordsBean;
import com.ld.projectcore.bean.RechargeRsp;
import com.ld.projectcore.base.view.BaseView2;

public class RenewContract {
   public interface View2 extends BaseView2 {
      default void onRechargeStarted() {

      }

      default void onRechargeFinished() {

      }

      default void onRechargeFailed() {

      }

      default void showRecharge(RechargeRsp rechargeRsp) {

      }

      default void showAutoRenew(AutoRenewRecordBean autoRenewRecordBeans) {

      }

      default void showFreeReplace(FreeReplaceRecordsBean freeReplaceRecordsBean) {

      }
   }

   public interface Presenter {
      /**
       * Renew and cancel each come in two forms: one taking a String code and one taking two ints
       * and a boolean.
       */
      void renewByCode(String model);
      void renewWithType(int model, int type, boolean version);


      /**
       * The duration form adds a rental term, an id, an IP type and an auto-renew flag.
       */
      void renewWithDuration(int cardType, int rentalTerm, int id, int ipType, boolean autoRenew);

      void cancelRenewByCode(String model);
      void cancelRenew(int model, int type, boolean version);

      void queryRenew(String version);
   }
}

/*
 * Transfer contract: the presenter starts a transfer with an account type string, and the two
 * default helpers fix that type to "1" or "2". The view shows the resulting TransferHistory.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.TransferHistory;
import com.ld.projectcore.base.view.BaseView2;

public interface TransferHistoryContract {
   interface View2 extends BaseView2 {
      void showTransferHistory(TransferHistory transferHistory);
   }

   interface Presenter {
      void startTransfer(String accountType, int appType, int targetId, boolean isTransferAll, String deviceRange);

      /**
       * Forwards with account type "1"; pos becomes appType and id becomes targetId, e.g.
       * startTransferOne(5, 9, true, r) calls startTransfer("1", 5, 9, true, r).
       */
      default void startTransferOne(int pos, int id, boolean chooseAll, String other) {
         startTransfer("1", pos, id, chooseAll, other);
      }

      /**
       * Same forwarding as startTransferOne, but with account type "2".
       */
      default void startTransferTwo(int pos, int id, boolean chooseAll, String other) {
         startTransfer("2", pos, id, chooseAll, other);
      }
   }

}

/*
 * Declared as a class that holds nested interfaces, so they need the explicit public modifier to
 * be visible outside the package. The presenter confirms or cancels with a data string.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;

public class ConfirmContract {
   public interface View2 extends BaseView2 {
      void showDialogResult(int position, String data, int tag);

      default void showDialogMessage(String msg, String data) {
      }
   }

   public interface Presenter {
      void onConfirm(String data);

      void onCancel(String data);
   }
}

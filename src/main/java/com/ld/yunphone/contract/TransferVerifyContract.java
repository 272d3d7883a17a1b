/*
 * The presenter sends and submits verification codes for a type, and the view shows a status
 * object, a status code, a message, or an error.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.TransferVerifyStatusInfo;
import com.ld.projectcore.base.view.BaseView2;

public interface TransferVerifyContract {
   interface View2 extends BaseView2 {
      void showVerifyStatus(TransferVerifyStatusInfo transferVerifyStatusInfo);

      void showStatusCode(int code);

      void showVerifyMessage(String msg);

      void showVerifyError(String status, String msg);
   }

   interface Presenter {
      void loadCommonControl();

      void sendVerifyCode(String type);

      void submitVerifyCode(String code, String type, String transferType);
   }
}

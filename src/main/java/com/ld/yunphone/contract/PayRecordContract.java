/*
 * The presenter loads payment records one page at a time by page and size, and the view shows the
 * response.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PayRecordResp;
import com.ld.projectcore.base.view.BaseView2;

public interface PayRecordContract {

   interface View2 extends BaseView2 {
      void showPayRecords(PayRecordResp payRecordResp);
   }

   interface Presenter {
      void loadPayRecords(int page, int size);
   }
}

/*
 * Pairs a view that receives activity history beans with a presenter whose only entry point is
 * loadCommonControl. How loading reaches the view is left to implementations.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.ActivityHistoryBean;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface ActivityHistoryContract {
   interface View2 extends BaseView2 {
      void showActivityHistory(List<ActivityHistoryBean> activityHistoryBeans);
   }

   interface Presenter {
      void loadCommonControl();
   }
}

/*
 * The presenter pulls a game onto a list of device records, and the view is told of success or of
 * an error message.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface PullGameContract {
   interface View2 extends BaseView2 {
      void showPullSuccess();

      void showPullError(String msg);
   }

   interface Presenter {
      void pullGame(PullGameInfo pullGameInfo, List<PhoneRsp.RecordsBean> devices);
   }
}

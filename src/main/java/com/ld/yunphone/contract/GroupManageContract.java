/*
 * Group management contract: the presenter loads, creates, sorts, moves and enables groups. The
 * view shows groups, an operation result with group id and name, or a titled message.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface GroupManageContract {
   interface View2 extends BaseView2 {
      void showGroups(List<GroupRsps.DataBean> dataBeans);

      void showGroupOperationResult(int groupId, String groupName);

      void showGroupMessage(String title, String message);
   }

   interface Presenter {
      /**
       * Takes only a size, with no page index.
       */
      void loadGroups(int size);

      void updateGroupSort(String newSort, int id);

      void createGroup(String groupName);

      void moveGroup(String index, int id);

      /**
       * enabled is passed as a String, not a boolean.
       */
      void setGroupEnabled(String enabled, boolean changeFullGroup);
   }
}

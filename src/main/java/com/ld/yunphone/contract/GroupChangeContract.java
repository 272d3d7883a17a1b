/*
 * The presenter deletes a group, or reverts or applies a group change. The view is told the
 * operation code, the current group and the change bean.
 */
package com.ld.yunphone.contract;

import com.ld.yunphone.bean.GroupManageChangeBean;
import com.ld.projectcore.base.view.BaseView2;

public interface GroupChangeContract {
   interface View2 extends BaseView2 {
      void showGroupChange(int op, String currentGroup, GroupManageChangeBean beans);
   }

   interface Presenter {
      void deleteGroup(int groupId);

      /**
       * Revert and apply take the same argument types.
       */
      void revertGroupChange(String deviceIds, int groupId);

      /**
       * Here the String is a group name, whereas in revertGroupChange it holds device ids.
       */
      void applyGroupChange(String groupName, int groupId);
   }
}

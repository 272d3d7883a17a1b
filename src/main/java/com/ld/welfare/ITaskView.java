/*
 * Defines the contract used by GameTaskFragment and TaskPresenter: requests for the task list, the
 * game task list and a reward claim, answered by getTaskList, getGameTaskList and reward. The
 * claim carries groupPosition so the view can locate the claimed row.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.TaskListRsp;

import java.util.List;

public interface ITaskView {
    interface view extends BaseView2 {
        void getTaskList(List<TaskListRsp> taskListRsp);
        void reward( int groupPosition,int type,int postion);
        void getGameTaskList(List<TaskListRsp> taskListRsp);
    }

    interface presenter {
        void getTsak(String chatUserId );
        void getGameTsak(String chatUserId );
        void reward(String chatUserId ,int type,int postion,int subtype,int groupPosition);


    }
}

/*
 * Defines a welfare screen contract. The presenter fetches tasks, checks and performs sign-in, and
 * claims rewards. The view receives task lists, the sign-in state, reward results with row
 * positions, and either a sign-in result code or an error. reward takes the same arguments as in
 * ITaskView.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.TaskListRsp;

import java.util.List;

public interface IWelfareView {
    interface view extends BaseView2 {
        void getTaskList(List<TaskListRsp> taskListRsp);
        void isSignin(IsSigninRsp isSigninRsp);
        void reward( int groupPosition,int type,int postion);
        void signin(int code);
        void signinError();

    }

    interface presenter {
        void getTsak(String chatUserId );
        void isSignin(String chatUserId);
        void reward(String chatUserId ,int type,int postion,int subtype,int groupPosition);
        void signin(String chatUserId, String subAccountId);

    }
}

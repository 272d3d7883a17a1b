/*
 * Defines an invite screen contract: the presenter loads the invite list and binds a mobile number
 * using a message code, and the view is answered through getInviteList and bind.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.InviteListRsp;

public interface IInviteView {
    interface view extends BaseView2 {
        void getInviteList(InviteListRsp rsp);
        void bind();
    }

    interface presenter {
        void getInviteList(String chatUserId, String subAccountId);
        void bind(String chatUserId, String mobile, String msgCode);
    }
}

/*
 * Loads the user's invite list page by page and submits an invite code. Each result goes to the
 * view, and bind reports success only.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.welfare.IInviteView;

public class InvitePresenter extends RxPresenter<IInviteView.view>
        implements IInviteView.presenter {

    public InvitePresenter() {
    }


    @Override
    public void getInviteList(String userId, String page) {
        request(api("default_service").listInvites(userId,page),result -> {
            view.getInviteList(result);
        }, false);
    }

    @Override
    public void bind(String applyUid, String inviteCode, String invitedUid) {
        // The silent variant takes a null fourth argument; only success calls view.bind(), and the
        // result itself is ignored.
        requestSilentlyWithCallback(api("default_service").applyInviteCode(applyUid, inviteCode, invitedUid), result -> view.bind(), null, false);
    }
}

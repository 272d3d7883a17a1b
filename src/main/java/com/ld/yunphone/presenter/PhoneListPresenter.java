/*
 * Loads the current user's activity log and shows it as the activity history list.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.ActivityHistoryContract;

import java.util.List;

public class PhoneListPresenter extends RxPresenter<ActivityHistoryContract.View2> implements ActivityHistoryContract.Presenter {


    @Override
    public void loadCommonControl() {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        // The result arrives untyped and reaches the view as a raw List, with true as the third
        // request argument.
        request(api("default_service").listActivityLogs(userId, token), this::showPhoneList, true);
    }

    private void showPhoneList(List list) {
        view.showActivityHistory(list);
    }
}

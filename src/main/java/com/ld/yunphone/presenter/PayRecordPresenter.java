/*
 * Requests one page of pay records for the current session's user, passing currentTab and pageSize
 * straight to listPayRecords, and hands the response to view.showPayRecords.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.bean.PayRecordResp;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.PayRecordContract;

public class PayRecordPresenter extends RxPresenter<PayRecordContract.View2> implements PayRecordContract.Presenter {

    @Override
    public void loadPayRecords(int currentTab, int pageSize) {
        request(api("default_service")
                .listPayRecords(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), currentTab, pageSize),
                this::showPayRecords, false);
    }

    private void showPayRecords(PayRecordResp data) {
        view.showPayRecords(data);
    }

}

/*
 * Requests one page of device transfer history for the current session user, filtered by deviceIds
 * and remark, and forwards the response to view.showTransferHistory.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.TransferHistory;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.TransferHistoryContract;

public class TransferHistoryPresenter extends RxPresenter<TransferHistoryContract.View2>
        implements TransferHistoryContract.Presenter {

    @Override
    public void startTransfer(String deviceIds, int nowPage, int pageSize, boolean showDialog, String remark) {
        String uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();

        // The showDialog flag from the caller is passed after false to the inherited request.
        request(api("default_service")
                .listTransferHistory(uid, token, deviceIds, nowPage, pageSize, remark),
                this::showTransferHistory, false, showDialog);
    }

    private void showTransferHistory(TransferHistory data) {
        view.showTransferHistory(data);
    }
}

/*
 * Loads record lists for the current user and sends two order actions. The lists are recharge
 * orders, free replacement records and auto-renew devices. List loads use request with a data
 * handler plus a showDialog flag from the caller. The order actions use RequestOptions: success
 * only notifies the view and discards the body, while failures toast their message.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.AutoRenewRecordBean;
import com.ld.projectcore.bean.AutoRenewRercordRequst;
import com.ld.projectcore.bean.FreeReplaceRecordRequestBean;
import com.ld.projectcore.bean.FreeReplaceRecordsBean;
import com.ld.projectcore.bean.RechargeRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.contract.RenewContract;

public class RecordPresenter extends RxPresenter<RenewContract.View2> implements RenewContract.Presenter {

    @Override
    public void renewWithDuration(int currentTab, int durationDay, int packageType, int uid, boolean showDialog) {
        // The argument order differs from the method signature: packageType and uid come before
        // currentTab and durationDay in listRechargeOrders.
        request(api("default_service")
                .listRechargeOrders(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), packageType,
                        uid, currentTab, durationDay),
                this::showRechargeRecords, false, showDialog);
    }

    private void showRechargeRecords(RechargeRsp data) {
        view.showRecharge(data);
    }


    @Override
    public void renewByCode(String preOrderId) {

        // Calls cancelOrder with preOrderId. On success the response is dropped and
        // view.onRechargeFinished is called.
        RequestOptions<Object> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = this::showOrderDetail;
        options.otherStateListener = RecordPresenter::showOrderError;
        options.errorCallback = ToastHelper::showToast;
        request(api("default_service").cancelOrder(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), preOrderId), options);

    }

    private void showOrderDetail(Object data) {
        view.onRechargeFinished();
    }

    private static void showOrderError(String code, String message) {
        ToastHelper.showToast(message);
    }

    /**
     * 补换记录
     */
    @Override
    public void renewWithType(int tab, int uid, boolean showDialog) {
        // Unlike the recharge list, this request bean carries no user id or token; only tab and
        // uid go into it.
        FreeReplaceRecordRequestBean freeReplaceRecordRequestBean = new FreeReplaceRecordRequestBean(tab, uid);

        request(api("default_service").listFreeReplaceRecords(freeReplaceRecordRequestBean),
                this::showFreeReplaceRecords, false, showDialog);
    }

    private void showFreeReplaceRecords(FreeReplaceRecordsBean data) {
        view.showFreeReplace(data);
    }

    @Override
    public void cancelRenew(int currentPager, int pageNum, boolean showDialog) {
        // Follows the same pattern, with the page position and page size wrapped in
        // AutoRenewRercordRequst.
        AutoRenewRercordRequst renewRercordRequst = new AutoRenewRercordRequst(currentPager, pageNum);

        request(api("default_service").listAutoRenewDevices(renewRercordRequst),
                this::showAutoRenewRecords, false, showDialog);
    }

    private void showAutoRenewRecords(AutoRenewRecordBean data) {
        view.showAutoRenew(data);

    }

    @Override
    public void cancelRenewByCode(String preOrderId) {

    }

    @Override
    public void queryRenew(String preOrderId) {
        // Calls cancelAutoPay with only the order id. Success triggers view.onRechargeStarted, and
        // coded or plain failures both end in a toast.
        RequestOptions<Object> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = this::showOrderStatus;
        options.otherStateListener = RecordPresenter::showOrderStatusError;
        options.errorCallback = ToastHelper::showToast;
        request(api("default_service").cancelAutoPay(preOrderId), options);
    }

    private void showOrderStatus(Object data) {
        view.onRechargeStarted();
    }

    private static void showOrderStatusError(String code, String message) {
        ToastHelper.showToast(message);
    }
}

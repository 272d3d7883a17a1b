/*
 * Turns the batch page's three requests into service calls whose results go back to the view: the
 * device list goes through configured request options, while restart and reset use the shorter
 * request helper and report completion through onLoadComplete.
 */
package com.ld.dianquan.presenter;

import com.ld.dianquan.contract.PhoneListContract;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;

import io.reactivex.BackpressureStrategy;

/**
 * The batch page's requests: the account's phones of one card type (a group id of -99999 asks for
 * every group), and restart or reset of several phones.
 */
public class BatchPhonePresenter extends RxPresenter<PhoneListContract.PhoneListView> implements PhoneListContract.Presenter {

    @Override
    public void getPhoneList(String uid, String token, int size, int page, int cardType, int groupId, boolean showProgress) {
        RequestOptions<PhoneRsp> options = new RequestOptions<>();
        options.showMessage = false;
        // The helper shows no message of its own; other result states reach showError with their
        // code and message.
        options.showProgressDialog = showProgress;
        options.dataCallback = rsp -> view.onPhoneListLoaded(rsp);
        options.otherStateListener = (code, msg) -> view.showError(code, msg);
        // A groupId of -99999 sends null as the group filter, and any other value is sent as its
        // decimal text, so 12 becomes "12". The response becomes a Flowable that keeps only the
        // newest item under backpressure.
        executeRequestAndCheck(api("default_service").listMyDevices(uid, token, "", "", cardType,
                groupId == -99999 ? null : String.valueOf(groupId), 0, size, page).toFlowable(BackpressureStrategy.LATEST), options);
    }

    @Override
    public void resetPhones(String uid, String token, String deviceIds) {
        request(api("default_service").resetDevices(uid, token, deviceIds), () -> view.onLoadComplete(), true);
    }

    @Override
    public void rebootPhones(String uid, String token, String deviceIds) {
        request(api("default_service").rebootDevices(uid, token, deviceIds), () -> view.onLoadComplete(), true);
    }
}

/*
 * Sends device-list, delete and state-change requests for device records to default_service and
 * reports the results to the view. A deletion ends in onRecordsRefreshed. A state change goes
 * through RequestOptions with no message or progress dialog, and it delivers the record to
 * onRecordLoaded and errors to showError.
 */
package com.ld.yunphone.presenter;

import com.google.gson.JsonArray;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.contract.PhoneSelectionContract;

public class PhoneRecordPresenter extends RxPresenter<PhoneSelectionContract.View2> implements PhoneSelectionContract.Presenter {

    public static final int STATUS_ALL = 0;

    @Override
    public void uploadDeviceList(JsonArray deviceIds) {
        // Casting null selects the Callback overload of request, so nothing reaches the view for
        // this call.
        request(api("default_service").uploadDeviceList(deviceIds), (RxPresenter.Callback) null, false);
    }

    @Override
    public void deleteDevice(String deviceId, String userId, int status) {
        request(api("default_service").deleteDevice(deviceId, userId, status), this::onRecordsRefreshed, false);
    }

    @Override
    public void updateDeviceState(String deviceId, String userId, int status) {
        RequestOptions<PhoneRsp.RecordsBean> options = new RequestOptions<>();
        options.dataCallback = this::onRecordLoaded;
        options.showMessage = false;
        options.showProgressDialog = false;
        options.otherStateListener = this::showError;

        requestQueued(api("default_service").updateDeviceState(deviceId, userId, status), options);
    }

    /**
     * A null record is dropped without notifying the view.
     */
    private void onRecordLoaded(PhoneRsp.RecordsBean result) {
        if (result != null) {
            view.onRecordLoaded(result);
        }
    }

    /**
     * The error code is discarded; only the message goes to the view.
     */
    private void showError(String code, String message) {
        view.onRequestError(message);

    }

    @Override
    public void renameDevice(String deviceId, String userId, String name) {

    }

    private void onRecordsRefreshed(PhoneRsp.RecordsBean records) {
        view.onRecordsRefreshed();
    }
}

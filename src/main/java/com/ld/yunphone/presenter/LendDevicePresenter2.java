/*
 * Submits a device lend request built from a caller-supplied map and reports the result or failure
 * to the view.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.LendDeviceResult;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.contract.DeviceDetailContract;

import java.util.Map;

public class LendDevicePresenter2 extends RxPresenter<DeviceDetailContract.View2> implements DeviceDetailContract.Presenter {

    @Override
    public void submitDeviceDetail(Map<String, Object> map) {

        // Changes the caller's map by adding resultIncludeData before sending; the same map is
        // read again later by showLendDevice.
        map.put("resultIncludeData", true);

        RequestOptions<LendDeviceResult> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = (LendDeviceResult data) -> showLendDevice(map, data);
        options.otherStateListener = this::showLendError;
        options.errorCallback = this::showLendFailure;
        executeRequestAndCheck(api("default_service").lendDevice(map), options);

    }

    /**
     * Shows the deviceInfo entry that the caller put in the map, cast to RecordsBean, or null when
     * the key is absent. The server result is not read.
     */
    private void showLendDevice(Map map, LendDeviceResult data) {
        if (map.containsKey("deviceInfo")) {
            view.showDevice((PhoneRsp.RecordsBean) map.get("deviceInfo"));
        } else {
            view.showDevice(null);
        }
    }

    private void showLendError(String code, String message) {
        view.showDeviceMessage(code, message);
    }

    /**
     * Plain errors carry no code, so an empty code is passed alongside the message.
     */
    private void showLendFailure(String message) {
        view.showDeviceMessage("", message);
    }
}

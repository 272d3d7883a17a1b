/*
 * Creates a device from the ten configuration values given, passing them unchanged to createDevice
 * through requestWithFlag. Any success reports SUCCESS to the view, whatever the response body
 * holds.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.contract.DeviceCreateContract;

public class PhoneConfigPresenter extends RxPresenter<DeviceCreateContract.View2> implements DeviceCreateContract.Presenter {

    /**
     * The only result code this presenter reports.
     */
    public static final int SUCCESS = 0;

    @Override
    public void createDevice(String modelIds, int modelType, String brand, String countryName, String country, String imeiRsp, String memory, String modelName,
                             String modelSize, String password) {
        requestWithFlag(api("default_service").createDevice(modelIds, modelType, brand, countryName, country, imeiRsp, memory,
                modelName, modelSize, password),
                bean -> onConfigUpdated(bean),
                false);
    }

    private void onConfigUpdated(Object o) {
        view.showCreateResult(SUCCESS);
    }

}

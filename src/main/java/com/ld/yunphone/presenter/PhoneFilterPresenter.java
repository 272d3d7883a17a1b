/*
 * Fetches the card types available for a machine kind and passes the list to the view.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.CardTypeChangeContract;

import java.util.List;

/**
 * 设备列表请求presenter管理类
 */
public class PhoneFilterPresenter extends RxPresenter<CardTypeChangeContract.View2> implements CardTypeChangeContract.Presenter {

    @Override
    public void changeCardType(String machineKind, boolean needDialog, boolean ganjing) {
        // needDialog goes as the final request argument, and ganjing is forwarded into the API
        // call itself.
        request(api("default_service").listChangeCardTypes(machineKind, 1, ganjing), this::showFilteredPhones,
                false, needDialog);
    }

    private void showFilteredPhones(List list) {
        view.showChangeCardTypeResult(list);
    }
}

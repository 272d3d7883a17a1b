package com.ld.yunphone.presenter;

import com.google.gson.JsonArray;
import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.iview.IYunEditView;

/**
 * Presenter for the phone edit screen.
 */
public class YunEditPresenter extends RxPresenter<IYunEditView.view> implements IYunEditView.presenter{
    public static final int SUCCESSCODE = 0;
    @Override
    public void getYunInstall(JsonArray array) {
        // A null success callback means the install request is sent and its result ignored.
        executeNoResult(getApiService("default_service").getYunInstall(array),null,false);
    }

    @Override
    public void getPhoneInfo(String str, String userId, int phoneId) {
        PresenterBean<PhoneRsp.RecordsBean> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = false;
        // A null record body is skipped, so the view gets neither data nor error for it.
        bean.callBack = (OnExecutedSuccess<PhoneRsp.RecordsBean>) recordsBean -> {
            if (recordsBean!=null){
                mView.getPhoneInfo(recordsBean);
            }
        };
        bean.otherState = (code, msg) -> mView.getPhoneError(msg);
        dataDealWith(getApiService("default_service").getYunPhoneInfo(str, userId, phoneId), bean);
    }

    @Override
    public void changePhone(String token, String str, int pid) {
        // The replacement body is discarded; the view only learns that the change succeeded.
        execute(getApiService("default_service").getReplace(token, str, pid), bean -> mView.changePhone(), false);
    }

    @Override
    public void requestOrderReboot(String token, String userId, String id) {
        executeNoResult(getApiService("default_service").BatchReboot(token, userId, id), () -> mView.requestOrderReboot(), false);
    }
}

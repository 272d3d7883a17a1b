/*
 * Serves the purchase screen from default_service: the price list goes through execute, while buy
 * and reservation requests use a PresenterBean with progress shown and tips off. Null bodies are
 * dropped, and failure states split: a buy failure reaches the view through payError, while a
 * reservation failure only shows a debug toast.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.iview.INewYunPhonePayView;

public class NewPhonePayPresenter extends RxPresenter<INewYunPhonePayView.view> implements INewYunPhonePayView.presenter{


    @Override
    public void getYunPP(String token, String userId, int type, int size) {
        execute(getApiService("default_service").getYPPlist(token, userId, type,size), (list) -> {
            // The list goes to the view as returned, with no null check here.
            mView.getYunPP(list);
        }, false);
    }

    @Override
    public void getPhoneBuy(String token, String userId, int type, int size) {
        PresenterBean<YunPhonePayBean> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = true;
        presenterBean.callBack = bean -> {
            if (bean != null) {
                mView.getPhoneBuy(bean);
            }
        };
        presenterBean.otherState = (code, s) -> {
            mView.payError(code,s);
        };
        dataDealWith(getApiService("default_service").getPhoneBuy(token,userId,type,size)
                , presenterBean);
    }

    @Override
    public void getReserve(String token, String userId, int size) {
        PresenterBean<ReserveInfo> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = true;
        presenterBean.callBack = bean -> {
            if (bean != null) {
                mView.getReserve(bean);
            }
        };
        presenterBean.otherState = (code, s) -> {
            // Only a debug toast shows the message; no view callback runs for this failure.
            ToastUtils.showDedugToast(s);
        };
        dataDealWith(getApiService("default_service").getReserve(token,userId,size)
                , presenterBean);
    }

}

package com.ld.yunphone.presenter;

import android.view.View;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.iview.IPreview;

/**
 * Presenter for the preview screen: phone info, price list, replacement, remark and renewal
 * requests.
 */
public class PreViewPresenter extends RxPresenter<IPreview.view> implements IPreview.presenter {
    @Override
    public void getPhoneInfo(String str, String token, int id) {
        execute(getApiService("default_service").getYunPhoneInfo(str, token, id), rsp -> mView.getPhoneInfo(rsp), false);
    }

    @Override
    public void getYunPP(String str, String token, int inner, int inner2, View view) {
        // The View passes through untouched so the result can be shown against the element that
        // asked for it.
        execute(getApiService("default_service").getYPPlist(str, token, inner, inner2), list -> mView.getYunPP(list, view), false);
    }

    @Override
    public void getReplace(String token, String str, int id) {
        PresenterBean<PhoneRsp.RecordsBean> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = false;
        bean.callBack = (OnExecutedSuccess<PhoneRsp.RecordsBean>) recordsBean -> mView.getReplace(recordsBean);
        // A non-success replacement status is shown to the user as a toast and does not reach the
        // view.
        bean.otherState = (code, msg) -> ToastUtils.showSingleToast(msg);
        dataDealWith(getApiService("default_service").getReplace(token, str, id), bean);
    }

    @Override
    public void setPhoneRemark(String token, String str, int id, String remark, String iccid) {
        executeNoResult(getApiService("default_service").setPhoneRemark(token, str, id, remark, iccid), () -> mView.setPhoneRemark(), false);
    }

    @Override
    public void getPhoneRenew(String token, String str, int id, String coupon) {
        PresenterBean<YunPhonePayBean> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = true;
        // A null pay body is dropped silently, so the view is neither told of success nor of
        // failure.
        bean.callBack = (OnExecutedSuccess<YunPhonePayBean>) yunPhonePayBean -> {
            if (yunPhonePayBean != null) {
                mView.getPhoneBuy(yunPhonePayBean);
            }
        };
        // A non-success renewal status goes to payError so the view can end the payment flow.
        bean.otherState = (code, msg) -> mView.payError(code, msg);
        dataDealWith(getApiService("default_service").getPhoneRenew(token, str, id, coupon), bean);
    }
}

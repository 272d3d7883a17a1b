package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtil;
import com.ld.yunphone.iview.IPhoneLeftDialog;

/**
 * Presenter for the phone list dialog; it only forwards the request and routes the result or
 * failure back to the view.
 */
public class PhoneLeftPresenter extends RxPresenter<IPhoneLeftDialog.view> implements IPhoneLeftDialog.presenter {
    @Override
    public void getYunPhoneList(String token, String qOrder, int pageIndex, int pageSize, Integer active, int orderPtah, boolean isShow) {
        PresenterBean<PhoneRsp> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = isShow;
        bean.callBack = (OnExecutedSuccess<PhoneRsp>) rsp -> mView.getYunPhone(rsp);
        // A non-success status reaches the view together with qOrder, so the view can tell which
        // ordering the failed request used.
        bean.otherState = (code, msg) -> {
            mView.getYunPhoneError(code, msg, qOrder);
            LogUtil.e("获取云手机出错code=" + code + ";" + msg);
        };
        // A transport error is only logged; the view gets no callback, so any loading state it
        // shows must be cleared elsewhere.
        bean.error = error -> LogUtil.e("获取云手机出错error" + error);
        dataDealWith(getApiService("default_service").getYunPhonelist(token, qOrder, pageIndex, pageSize, active, orderPtah, 1), bean);
    }
}
